/*
 * Puts a QQ step in front of the inherited phone flow. On create it asks UMShareAPI for the QQ
 * profile, sends its unionid as a third-party login, writes the account's mobile into the
 * inherited etMobile field and calls the inherited sendCode. From there the phone parent takes
 * over, so the screen opened next is the new-password one.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.bfb.R;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.NewLoginInfo;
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
 * Lost password, for an account signed in by QQ: QQ finds the account, whose phone then gets the
 * SMS code for the new password.
 */
public class FindPwdQQActivity extends FindPwdPhoneActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPwdQQActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so etMobile and loadingDialog exist when the answer comes. A
        // cancel does nothing and leaves the phone field for typing.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                // The unionid is what goes to the server as webid.
                findAccount(map.get("unionid"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastHelper.showToast(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void findAccount(String unionid) {
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        map.put("web", "qq");
        map.put("webid", unionid);
        DataRepository.getInstance().thirdPartyLogin(map, new ApiCallback<BasicInfo<NewLoginInfo>>() {
            @Override
            public void onSuccess(BasicInfo<NewLoginInfo> info) {
                loadingDialog.dismiss();
                // Only a code of 200 is read for data; the mobile comes from data.original.user.
                if (info.code == 200) {
                    etMobile.setText(info.data.original.user.mobile);
                    // sendCode reads etMobile back, so the text has to be set first. If the
                    // account has an empty mobile, sendCode stops there with a toast.
                    sendCode();
                } else {
                    ToastHelper.showToast(info.msg);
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
