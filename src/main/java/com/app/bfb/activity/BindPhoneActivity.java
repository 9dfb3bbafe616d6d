/*
 * Builds on the sign-in screen's layout and binds the typed number with its SMS code in one of two
 * ways, chosen by whether a NewLoginInfo extra came in. With one, that account's session is saved
 * and bindMobile attaches the number. Without one, the WeChat or QQ profile from the userInfo
 * extra is added and quickLogin signs in by number. A success ends the screen with RESULT_OK for
 * the caller's requestCode, and putThirdParty also builds the profile fields for the other binding
 * screens.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.NewLoginInfo;
import com.app.bfb.entites.SMSCodeInfo;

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
 * Binds a phone number, checked by SMS code, after WeChat or QQ. With loginInfo (the WeChat or QQ
 * account has no phone) that account is signed in and the number bound to it; without (no account
 * for WeChat or QQ yet) the number's account signs in with the profile bound to it, and a number
 * with no account (50018) goes on to the invite screen, which registers it.
 */
public class BindPhoneActivity extends LoginActivity {

    /**
     * Opens the screen with no NewLoginInfo, so bind() takes the quickLogin path.
     */
    public static void start(Activity activity, int requestCode, String type, String platform, HashMap<String, String> userInfo) {
        startWithLoginInfo(activity, requestCode, type, platform, null, userInfo);
    }

    /**
     * userInfo travels as a Serializable HashMap extra and loginInfo as a Parcelable; bind() reads
     * them back under the same keys.
     */
    public static void startWithLoginInfo(Activity activity, int requestCode, String type, String platform, NewLoginInfo loginInfo, HashMap<String, String> userInfo) {
        activity.startActivityForResult(new Intent(activity, BindPhoneActivity.class).putExtra("type", type)
                .putExtra("platform", platform).putExtra("loginInfo", loginInfo).putExtra("userInfo", userInfo), requestCode);
    }

    /**
     * The WeChat or QQ profile as the server takes it; webid is the unionid for WeChat and the uid
     * for QQ.
     */
    static void putThirdParty(Map<String, String> map, String platform, Map<String, String> userInfo) {
        // Any platform other than "wechat" is treated as QQ here, for webid and web alike. unionid
        // is sent for both platforms, taken from whatever the profile map holds.
        map.put("webid", platform.equals("wechat") ? userInfo.get("unionid") : userInfo.get("uid"));
        map.put("webname", userInfo.get("name"));
        map.put("webavatar", userInfo.get("iconurl"));
        map.put("web", platform.equals("wechat") ? "wechat" : "qq");
        map.put("unionid", userInfo.get("unionid"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the code field and the bind button visible on the inherited layout; the bind
        // button runs bind().
        findViewById(R.id.et_code).setVisibility(View.VISIBLE);
        View bind = findViewById(R.id.tv_bind);
        bind.setVisibility(View.VISIBLE);
        bind.setOnClickListener(v -> bind());
    }

    /**
     * Left empty: this screen takes no further step after a code is sent, and the user types it in
     * and taps bind.
     */
    @Override
    protected void onCodeSent(String mobile) {
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        Intent intent = getIntent();
        final String mobile = etMobile.getText().toString().trim();
        // A TreeMap keeps the parameters sorted by key; on the quickLogin path the same map also
        // gets the profile fields.
        Map<String, String> map = new TreeMap<>();
        map.put("type", intent.getStringExtra("type"));
        map.put("mobile", mobile);
        map.put("code", ((EditText) findViewById(R.id.et_code)).getText().toString().trim());
        map.put("area_code", SmsCodeEventHandler.countryCode);
        NewLoginInfo loginInfo = intent.getParcelableExtra("loginInfo");
        loadingDialog.show();
        if (loginInfo != null) {
            // The WeChat or QQ account's session is stored before bindMobile is sent, and it stays
            // stored whatever the reply is.
            SessionManager.saveLogin(loginInfo.original.user.ddusername, loginInfo.original.user.id, loginInfo.original.access_token, this);
            DataRepository.getInstance().bindMobile(map, new ApiCallback<BasicResult<String>>() {
                @Override
                public void onSuccess(BasicResult<String> info) {
                    loadingDialog.dismiss();
                    // On any code but 200 the screen stays open with the server's message, so the
                    // user can try again.
                    if (info.meta.code == 200) {
                        ToastHelper.showToast(info.results);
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
            return;
        }
        // Without NewLoginInfo, the WeChat or QQ profile is added to the number and code, and
        // quickLogin signs in by number.
        final String platform = intent.getStringExtra("platform");
        final HashMap<String, String> userInfo = (HashMap<String, String>) intent.getSerializableExtra("userInfo");
        putThirdParty(map, platform, userInfo);
        DataRepository.getInstance().quickLogin(map, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(BasicInfo<SMSCodeInfo> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    // The session comes from the quickLogin reply's own user and token.
                    SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token, BindPhoneActivity.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    setResult(RESULT_OK);
                    finish();
                } else if (info.code == 50018) {
                    // The invite screen gets this reply's codetoken, the typed number and the
                    // profile. This screen is not finished here, so it stays beneath the invite
                    // screen.
                    InputInviteInfoActivity.startWithThirdParty(BindPhoneActivity.this, info.data.codetoken, mobile, platform, userInfo, 8);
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
