/*
 * Builds a bottom dialog that previews the given image files in a horizontal row and passes each
 * button press to the listener. The constructor only stores the files and the listener; the views
 * are built in onCreate, which runs when the dialog is first shown. The four share buttons carry
 * their SHARE_MEDIA as the view tag and share one click handler that reads it back, so another
 * target needs only one more bind call. The listener gets the dialog itself, so it can dismiss it
 * or call showSavedTip.
 */
package com.app.bfb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.bfb.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

import unnamed.DisplayUtils;

/**
 * Bottom dialog that shows the images to share and offers WeChat, Moments, QQ, Qzone and saving.
 * What each choice does is left to the listener.
 */
public class ShareCommodityDialog extends Dialog implements View.OnClickListener {
    private final List<File> files;
    private final OnShareListener listener;

    public ShareCommodityDialog(Context context, List<File> files, OnShareListener listener) {
        super(context);
        this.files = files;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_commodity);
        // Set after setContentView so the window spans the full screen width, is as tall as its
        // content, and sits at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout images = findViewById(R.id.ll_images);
        // One ImageView per file, in list order; an empty list leaves the row empty.
        for (File file : files) {
            ImageView view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
            // The 8 dp right padding is the gap between neighbouring images.
            view.setPadding(0, 0, DisplayUtils.dpToPx(getContext(), 8), 0);
            images.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // ImageLoader takes a URI string, so a local path needs the file scheme in front.
            ImageLoader.getInstance().displayImage("file://" + file.getPath(), view);
        }
        bind(R.id.tv_wechat, SHARE_MEDIA.WEIXIN);
        bind(R.id.tv_moments, SHARE_MEDIA.WEIXIN_CIRCLE);
        bind(R.id.tv_qq, SHARE_MEDIA.QQ);
        bind(R.id.tv_qzone, SHARE_MEDIA.QZONE);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    private void bind(int id, SHARE_MEDIA media) {
        View view = findViewById(id);
        view.setTag(media);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every other view with this handler is a share button set up by bind, so its tag is
        // always a SHARE_MEDIA.
        if (v.getId() == R.id.tv_save) {
            listener.onSave(this);
        } else {
            listener.onShare((SHARE_MEDIA) v.getTag(), this);
        }
    }

    /**
     * Tells the user the images are in the album; the dialog stays open.
     */
    public void showSavedTip() {
        findViewById(R.id.tv_saved_tip).setVisibility(View.VISIBLE);
    }

    public interface OnShareListener {
        void onShare(SHARE_MEDIA shareMedia, ShareCommodityDialog dialog);

        void onSave(ShareCommodityDialog dialog);
    }
}
