/*
 * Shows a dialog with the recommender's and the upper recommender's mobile numbers and avatars,
 * plus an optional WeChat id, all read from the TeamSummaryInfo passed to the constructor.
 * onCreate inflates the layout and lets ButterKnife fill the annotated view fields, then fills
 * those views from summaryInfo. The two copy buttons go through onViewClicked, which puts the
 * matching value on the clipboard using the stored Activity. A touch listener on the root view
 * closes the dialog when a finger lifts outside the content block.
 */
package com.app.bfb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.TeamSummaryInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ClipboardUtils;
import unnamed.TextMatcher;
import unnamed.ToastHelper;

public class TeamManagementWeChatDialog extends Dialog {
    @BindView(R.id.recommendMobileTv)
    TextView recommendMobileTv;
    @BindView(R.id.recommendImg)
    ImageView recommendImg;
    @BindView(R.id.superiorRecommendMobileTv)
    TextView superiorRecommendMobileTv;
    @BindView(R.id.superiorRecommendImg)
    ImageView superiorRecommendImg;
    @BindView(R.id.weChatTv)
    TextView weChatTv;
    @BindView(R.id.copyMobile)
    TextView copyMobile;
    @BindView(R.id.copyWeCate)
    TextView copyWeCate;
    @BindView(R.id.linear)
    LinearLayout linear;

    /**
     * Kept for clipboard access in onViewClicked. summaryInfo must be non-null by the time
     * onCreate runs, because every later field read dereferences it.
     */
    private Activity activity;
    private TeamSummaryInfo summaryInfo;

    public TeamManagementWeChatDialog(Activity activity, TeamSummaryInfo summaryInfo) {
        super(activity);
        this.activity = activity;
        this.summaryInfo = summaryInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.team_wechat_dialog, null);
        setContentView(rootView);
        // Binding has to follow inflation and come before the setText calls below; until it runs,
        // the @BindView fields are still null.
        ButterKnife.bind(this, rootView);
        Window dialogWindow = getWindow();
        // A transparent window background leaves only the layout's own drawing visible, and
        // WRAP_CONTENT sizes the window to that layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);

        recommendMobileTv.setText(summaryInfo.recommend_mobile);
        superiorRecommendMobileTv.setText(summaryInfo.superior_recommend_mobile);

        // The copy-mobile button appears only when TextMatcher.isNumeric accepts the upper
        // recommender's number, which is the same value that copyMobile puts on the clipboard.
        if (TextMatcher.isNumeric(summaryInfo.superior_recommend_mobile)) {
            copyMobile.setVisibility(View.VISIBLE);
        } else {
            copyMobile.setVisibility(View.GONE);
        }

        // With a null or empty we_chat the copy button is hidden and weChatTv keeps its layout
        // text; otherwise the id is shown after a prefix.
        if (TextUtils.isEmpty(summaryInfo.we_chat)) {
            copyWeCate.setVisibility(View.GONE);
        } else {
            copyWeCate.setVisibility(View.VISIBLE);
            weChatTv.setText(String.format("微信：%s", summaryInfo.we_chat));
        }


        // One options object, carrying the WeChat placeholder image, serves both avatar loads.
        DisplayImageOptions applyImageOptions = MainApplication.createImageOptions(R.mipmap.ic_team_wechat_holder);
        ImageLoader.getInstance().displayImage(summaryInfo.recommend_img,
                recommendImg, applyImageOptions);

        ImageLoader.getInstance().displayImage(summaryInfo.superior_recommend_img,
                superiorRecommendImg, applyImageOptions);

        // Dismiss when a touch is released outside the content area
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // These are the bounds of the content block. Only release points below its bottom
                // edge or beyond its left or right edge count as outside; a point above its top
                // edge does not.
                int height = linear.getBottom();
                int left = linear.getLeft();
                int right = linear.getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();

                // Example: with left 40, right 680 and bottom 900, a release at (20, 500) has x <
                // left and dismisses the dialog, while a release at (300, 600) keeps it open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {

                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including the down and
                // move events that are not acted on.
                return true;
            }
        });
    }


    /**
     * Both buttons share this handler. Each case copies the value tied to its button and then
     * shows the same confirmation toast.
     */
    @OnClick({R.id.copyMobile, R.id.copyWeCate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copyMobile:
                ClipboardUtils.copyText(activity, summaryInfo.superior_recommend_mobile);
                ToastHelper.showToast("复制成功");
                break;
            case R.id.copyWeCate:
                ClipboardUtils.copyText(activity, summaryInfo.we_chat);
                ToastHelper.showToast("复制成功");
                break;
        }
    }
}
