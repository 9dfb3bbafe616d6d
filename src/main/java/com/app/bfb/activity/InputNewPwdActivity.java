/*
 * Takes the mobile from the intent and, on confirm, sends it to recoverPassword with the typed
 * code and password. A 200 answer toasts, sets RESULT_OK and finishes, so the LoginActivity-based
 * screen that started it ends too. Any other answer shows the server message and keeps the screen
 * for another try.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * Sets a new password for the number, checked by the SMS code sent to it.
 */
public class InputNewPwdActivity extends BaseActivity {

    public static void start(Activity activity, String mobile, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InputNewPwdActivity.class).putExtra("mobile", mobile), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_new_pwd);
        initTitle(true, getTitle().toString(), false, false);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> resetPassword());
    }

    private void resetPassword() {
        // The dialog is shown before the fields are read; both callback paths dismiss it.
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", getIntent().getStringExtra("mobile"));
        map.put("code", ((EditText) findViewById(R.id.et_code)).getText().toString().trim());
        // Unlike the code, the password is not trimmed, so spaces are sent as typed.
        map.put("password", ((EditText) findViewById(R.id.et_pwd)).getText().toString());
        DataRepository.getInstance().recoverPassword(map, new ApiCallback<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> info) {
                loadingDialog.dismiss();
                if (info.meta.code == 200) {
                    ToastHelper.showToast("密码已重置");
                    setResult(RESULT_OK);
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
