/*
 * Sends the typed code to quickLogin with the mobile from the intent and the country code. Code
 * 200 saves the session and ends with RESULT_OK. Code 50002 opens InputInviteInfoActivity with the
 * returned codetoken, and onActivityResult passes that screen's RESULT_OK up. Other codes only
 * toast. The invite_code extra that start puts here is what InputInviteInfoActivity later reads
 * from this activity's intent.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.SMSCodeInfo;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SessionManager;
import unnamed.SmsCodeEventHandler;
import unnamed.ToastHelper;

/**
 * Signs in with the SMS code sent to the number. A number with no account (50002) goes on to the
 * invite screen, which registers it.
 */
public class InputSmsCodeActivity extends BaseActivity {
    /**
     * Read once in onCreate; used both in the request and when handing on to registration.
     */
    private String mobile;

    public static void start(Activity activity, String mobile, String inviteCode, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InputSmsCodeActivity.class)
                .putExtra("mobile", mobile).putExtra("invite_code", inviteCode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_sms_code);
        initTitle(true, getTitle().toString(), false, false);
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.tv_mobile)).setText("验证码已发送至 " + mobile);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> login());
    }

    private void login() {
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("code", ((EditText) findViewById(R.id.et_code)).getText().toString().trim());
        map.put("area_code", SmsCodeEventHandler.countryCode);
        DataRepository.getInstance().quickLogin(map, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(BasicInfo<SMSCodeInfo> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token, InputSmsCodeActivity.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    setResult(RESULT_OK);
                    finish();
                } else if (info.code == 50002) {
                    // This activity is passed as the caller, so InputInviteInfoActivity reads
                    // invite_code from this intent. Request code 8 is not checked on return.
                    InputInviteInfoActivity.start(InputSmsCodeActivity.this, info.data.codetoken, mobile, "phone", 8);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. A cancel from the invite screen leaves this screen open for
        // another code.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
