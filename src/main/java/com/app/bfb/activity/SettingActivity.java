/*
 * Loads the signed-in user's avatar, referrer and phone fields once in onCreate and keeps them in
 * userInfo, which the referrer row needs before it will open anything. Tapping the portrait starts
 * a two-step result chain. The gallery pick returns under PICK_IMAGE, that URI is handed to the
 * crop screen, and the cropped file returns under CLIP_IMAGE.
 */
package com.app.bfb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SessionManager;
import unnamed.ToastHelper;

/**
 * Settings: the portrait, picked from the gallery and cropped on ClipImageActivity (the new one
 * goes back to the caller as the "bitmap" extra under result code 100), the referrer
 * (ReferrerActivity), and signing out.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which step of the pick-then-crop chain is
     * answering.
     */
    private static final int PICK_IMAGE = 1;
    private static final int CLIP_IMAGE = 2;
    private ImageView portrait;
    private UsersInfoReal userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitle(true, "设置", false, false);
        portrait = findViewById(R.id.setting_portrait);
        portrait.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.setting_referrer).setOnClickListener(v -> {
            // userInfo stays null until the details request succeeds with code 200, so taps before
            // that, or after a failed load, do nothing.
            if (userInfo != null) {
                ReferrerActivity.start(this, userInfo.tjrname, userInfo.mobile, userInfo.filter_mobile, userInfo.area_code);
            }
        });
        findViewById(R.id.setting_logout).setOnClickListener(v -> {
            SessionManager.clearLoginInfo(this);
            finish();
        });
        Map<String, String> params = new TreeMap<>();
        // Only the fields this screen shows or passes on to ReferrerActivity are requested.
        params.put("fields", "avatar,tjrname,mobile,filter_mobile,area_code");
        DataRepository.getInstance().fetchUserDetails(params, new ApiCallback<BasicInfo<UsersInfoReal>>() {
            @Override
            public void onSuccess(BasicInfo<UsersInfoReal> info) {
                // On any non-200 code userInfo stays null, and the portrait and referrer row keep
                // whatever the layout set.
                if (info.code == 200) {
                    userInfo = info.data;
                    ImageLoader.getInstance().displayImage(userInfo.avatar, portrait, MainApplication.createImageOptions(R.mipmap.ic_member_def));
                    ((TextView) findViewById(R.id.setting_referrer)).setText("推荐人  " + userInfo.tjrname);
                } else {
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results end here for both steps, so the crop screen must return
        // RESULT_OK with a data URI for the portrait to change.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == PICK_IMAGE) {
            // The picked URI is passed on unchanged as the crop screen's data.
            startActivityForResult(new Intent(this, ClipImageActivity.class).setData(data.getData()), CLIP_IMAGE);
        } else if (requestCode == CLIP_IMAGE) {
            // The cropped image's URI is read as a plain file path, so it must be a file URI; a
            // path that cannot be decoded gives null and the portrait stays as it was.
            Bitmap bitmap = BitmapFactory.decodeFile(data.getData().getPath());
            if (bitmap != null) {
                // Small enough to travel in the result intent.
                bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                portrait.setImageBitmap(bitmap);
                setResult(100, new Intent().putExtra("bitmap", bitmap));
            }
        }
    }
}
