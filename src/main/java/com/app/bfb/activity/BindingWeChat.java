/*
 * Runs the WeChat sign-in through UMShareAPI when the bind button is tapped and passes the
 * returned profile to bind(). bind() sends it, as putThirdParty's fields, to bindWxQuickLogin. The
 * screen finishes only on a 200 reply, and start() finishes the calling activity, so leaving here
 * does not return to it.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * Offered after a one-click sign-in: binds the user's WeChat to the signed-in account. The back
 * button skips it. It takes the place of the sign-in page that opens it.
 */
public class BindingWeChat extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindingWeChat.class));
        // Finishing the caller means that going back from this screen does not reopen the page
        // that opened it.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_wechat);
        initTitle(true, getTitle().toString(), false, false);
        findViewById(R.id.tv_bind).setOnClickListener(v -> UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                bind(map);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // An error from the sign-in shows its own message; a cancel does nothing.
                ToastHelper.showToast(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        }));
    }

    private void bind(Map<String, String> userInfo) {
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        // The platform is fixed to "wechat", so webid is the profile's unionid.
        BindPhoneActivity.putThirdParty(map, "wechat", userInfo);
        DataRepository.getInstance().bindWxQuickLogin(map, new ApiCallback<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> info) {
                loadingDialog.dismiss();
                // On any other code the screen stays open for another try and shows the server's
                // message.
                if (info.meta.code == 200) {
                    ToastHelper.showToast(info.results);
                    finish();
                } else {
                    ToastHelper.showToast(info.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }
}
