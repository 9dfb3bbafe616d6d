/*
 * Final step of registration. The start methods pack the code token, mobile, platform, an optional
 * third-party profile and the caller's own invite_code extra into the intent, and register reads
 * them back. register sends the token, mobile, country code and, if typed, the invite code. When a
 * profile was passed, it adds the third-party fields through BindPhoneActivity.putThirdParty. On a
 * 200 answer it saves the session and ends with RESULT_OK, which the screens that opened it pass
 * back up.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.SMSCodeInfoV2;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SessionManager;
import unnamed.SmsCodeEventHandler;
import unnamed.ToastHelper;

/**
 * Registers a new account for a checked number (its codetoken) with an optional invite code, and
 * after WeChat or QQ with that account's profile. The caller's invite_code extra fills the field.
 */
public class InputInviteInfoActivity extends BaseActivity {
    private EditText etInvite;

    /**
     * The plain phone path passes no profile, so register adds no third-party fields.
     */
    public static void start(Activity activity, String codetoken, String mobile, String platform, int requestCode) {
        startWithThirdParty(activity, codetoken, mobile, platform, null, requestCode);
    }

    public static void startWithThirdParty(Activity activity, String codetoken, String mobile, String platform, HashMap<String, String> userInfo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InputInviteInfoActivity.class)
                .putExtra("codetoken", codetoken).putExtra("mobile", mobile).putExtra("platform", platform)
                .putExtra("userInfo", userInfo).putExtra("invite_code", activity.getIntent().getStringExtra("invite_code")), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_info);
        initTitle(true, getTitle().toString(), false, false);
        etInvite = findViewById(R.id.et_invite);
        // A missing extra leaves the field empty.
        etInvite.setText(getIntent().getStringExtra("invite_code"));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> register());
    }

    @SuppressWarnings("unchecked")
    private void register() {
        Intent intent = getIntent();
        Map<String, String> map = new TreeMap<>();
        map.put("code_token", intent.getStringExtra("codetoken"));
        map.put("mobile", intent.getStringExtra("mobile"));
        map.put("area_code", SmsCodeEventHandler.countryCode);
        String inviteCode = etInvite.getText().toString().trim();
        // The input is trimmed, and an empty field sends no tjr key at all rather than an empty
        // one.
        if (!TextUtils.isEmpty(inviteCode)) {
            map.put("tjr", inviteCode);
        }
        // The cast matches the HashMap put by startWithThirdParty. The plain start puts null,
        // which skips the third-party fields.
        HashMap<String, String> userInfo = (HashMap<String, String>) intent.getSerializableExtra("userInfo");
        if (userInfo != null) {
            BindPhoneActivity.putThirdParty(map, intent.getStringExtra("platform"), userInfo);
        }
        loadingDialog.show();
        DataRepository.getInstance().registerByReferrerMobile(map, new ApiCallback<BasicResult<SMSCodeInfoV2>>() {
            @Override
            public void onSuccess(BasicResult<SMSCodeInfoV2> info) {
                loadingDialog.dismiss();
                // This endpoint's answer carries its code and msg in meta, and the user and token
                // in results.
                if (info.meta.code == 200) {
                    SessionManager.saveLogin(info.results.user.ddusername, info.results.user.id, info.results.token, InputInviteInfoActivity.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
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
