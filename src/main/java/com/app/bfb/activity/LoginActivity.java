/*
 * Base of the phone-code flows. sendCode checks the number and asks for an SMS code; on success it
 * calls onCodeSent, which subclasses override to choose the next screen. etMobile and REQUEST_NEXT
 * are protected for those subclasses. onActivityResult closes this screen with RESULT_OK whenever
 * the next screen returns it, so a finished chain unwinds to the first caller.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.VerifyCodeInfo;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SmsCodeEventHandler;
import unnamed.ToastHelper;

/**
 * Sign-in by phone number: sends an SMS code to the number and opens the code screen. A RESULT_OK
 * from the screens after it ends this one with RESULT_OK too.
 */
public class LoginActivity extends BaseActivity {
    protected static final int REQUEST_NEXT = 1;
    protected EditText etMobile;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle(true, getTitle().toString(), false, false);
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendCode());
    }

    protected void sendCode() {
        // final, so the callback hands on the exact number that was sent even if the field is
        // edited meanwhile.
        final String mobile = etMobile.getText().toString().trim();
        // Only an empty entry is caught here; the number's format is left to the server.
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.showToast("请输入手机号");
            return;
        }
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("area_code", SmsCodeEventHandler.countryCode);
        DataRepository.getInstance().sendVerifyCode(map, new ApiCallback<BasicInfo<VerifyCodeInfo>>() {
            @Override
            public void onSuccess(BasicInfo<VerifyCodeInfo> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    ToastHelper.showToast(getString(R.string.code_succeed));
                    onCodeSent(mobile);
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

    protected void onCodeSent(String mobile) {
        // The invite_code from this screen's intent is carried forward.
        InputSmsCodeActivity.start(this, mobile, getIntent().getStringExtra("invite_code"), REQUEST_NEXT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child's RESULT_OK ends this screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
