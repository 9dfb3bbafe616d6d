/*
 * Sends the trimmed mobile and the untrimmed password to loginByPassword. A 200 answer saves the
 * user name, id and access token from data.original, toasts and ends with RESULT_OK; other codes
 * toast the server message. The two forget links start the phone and QQ recovery screens without a
 * request code. Their result never reaches this screen, so a reset password still has to be typed
 * here.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.NewLoginInfo;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SessionManager;
import unnamed.ToastHelper;

/**
 * Sign-in by phone number and password, with the ways to a lost password.
 */
public class LoginPwdActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginPwdActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        initTitle(true, getTitle().toString(), false, false);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_forget).setOnClickListener(v -> FindPwdPhoneActivity.start(this));
        findViewById(R.id.tv_forget_qq).setOnClickListener(v -> FindPwdQQActivity.start(this));
    }

    private void login() {
        // The dialog is shown before the fields are read and is dismissed on both callback paths.
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim());
        map.put("password", ((EditText) findViewById(R.id.et_pwd)).getText().toString());
        DataRepository.getInstance().loginByPassword(map, new ApiCallback<BasicInfo<NewLoginInfo>>() {
            @Override
            public void onSuccess(BasicInfo<NewLoginInfo> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    // The token comes from original.access_token here, while the code-login
                    // screens take it from the data's token field.
                    SessionManager.saveLogin(info.data.original.user.ddusername, info.data.original.user.id, info.data.original.access_token, LoginPwdActivity.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    setResult(RESULT_OK);
                    finish();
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
