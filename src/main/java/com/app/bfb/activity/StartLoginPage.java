/*
 * Runs the login entry screen, which offers one-click phone-number login through SecVerify, WeChat
 * or QQ sign-in through UMShareAPI, and password login; the social and password routes are gated
 * on an agreement checkbox. Mobile clicks open the SecVerify auth page in login mode. Social
 * clicks run platform auth, send the result to the server, and route accounts without a phone
 * number back through the auth page in bind mode or on to BindPhoneActivity. Each server reply
 * decides whether SessionManager saves the session, a HintDialogV2 asks a follow-up question, or
 * another screen starts. The fields loginType, platform, userInfo, loginResult and pendingRebind
 * carry state between these asynchronous callbacks. configInfo, loaded by fetchConfigThen, must be
 * present before the auth page can open.
 */
package com.app.bfb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.dialog.CheckAgreePrivacyDialog;
import com.app.bfb.dialog.HintDialogV2;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.ConfigurationInfo;
import com.app.bfb.entites.NewLoginInfo;
import com.app.bfb.entites.SMSCodeInfo;
import com.app.bfb.web_view.WebViewActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.LoginStateEvent;
import unnamed.BoolSwitch;
import unnamed.SessionManager;
import unnamed.GoodsActionHelper;
import unnamed.ActivityStack;
import unnamed.DebugLog;
import unnamed.SmsCodeEventHandler;
import unnamed.AppUtils;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;
import unnamed.ActivityHelper;
import unnamed.DataRepository;

public class StartLoginPage extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cv_no_net)
    View cvNoNet;
    @BindView(R.id.pwdTv)
    TextView pwdTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.qqTv)
    TextView qqTv;
    @BindView(R.id.wxFrameLayout)
    FrameLayout wxFrameLayout;
    @BindView(R.id.mobileFrameLayout)
    FrameLayout mobileFrameLayout;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.hint2)
    TextView hint2;
    /**
     * Action codes passed to fetchConfigThen, which picks the follow-up after the configuration
     * loads. actionAgreement opens the page chosen by agreementType, actionRetry reruns
     * startOneClickLogin, and actionInit only caches the result.
     */
    private final int actionAgreement = 1;
    private final int actionRetry = 2;
    private final int actionInit = 3;

    /**
     * Null until fetchConfigThen succeeds. Agreement links and startOneClickLogin check it and
     * fetch it on demand when it is still missing.
     */
    private ConfigurationInfo configInfo;
    /**
     * Which link to open once the configuration arrives: 0 opens url_user_agreement, and any other
     * value opens url_privacy_policy.
     */
    private int agreementType;
    /**
     * Set only when the user cancels the register dialog in loginWithMobileToken. The page-close
     * callback registered in startOneClickLogin then reopens the auth page once and resets this
     * flag.
     */
    private boolean pendingRebind;
    /**
     * TYPE_LOGIN after a mobile click and TYPE_BIND after a social auth starts. It decides which
     * callback a config retry uses, and whether fallbacks go to LoginActivity or to
     * startBindPhone.
     */
    private int loginType;
    /**
     * Map delivered by the social SDK's onComplete. The request builders read its unionid, uid,
     * name and iconurl keys, and it is passed as a HashMap to the bind and invite screens.
     */
    private Map<String, String> userInfo;
    /**
     * Either "wechat" or "qq", set in thirdPartyAuthListener.onComplete. It picks the web and
     * webid values in bind requests.
     */
    private String platform;
    /**
     * Last reply from thirdPartyLogin. startBindPhone reads its code and user mobile, so that
     * method relies on this having been set by loginWithThirdParty.
     */
    private BasicInfo<NewLoginInfo> loginResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_login);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy. It enables the two @Subscribe
        // handlers at the end of the class.
        EventBus.getDefault().register(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        ActivityHelper.findStatusBarView(getWindow().getDecorView());
        setupViews();
        // Prefetches the agreement URLs with actionInit, so a success only caches configInfo and a
        // failure is silent.
        fetchConfigThen(actionInit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checkbox state lives in MainApplication.instance.agreementChecked, which the change
        // listener writes. This lets agreement survive trips to other screens; onDestroy clears
        // it.
        cbAgreement.setChecked(MainApplication.instance.agreementChecked);
        // Only the WeChat branch sets waitingAuth, and the first resume after it resets it. That
        // resume starts a thread that dismisses the loading dialog after 5000 ms, whether or not
        // an auth callback arrived.
        if (waitingAuth) {
            waitingAuth = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loadingDialog.dismiss();
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so a WeChat or QQ auth launched by
        // startThirdPartyLogin can reach thirdPartyAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Codes 3, 5, 6 and 8 are the numbers this class passes to LoginPwdActivity,
        // BindPhoneActivity and InputInviteInfoActivity, and 0 is the number passed to
        // LoginActivity.start. A RESULT_OK from any of them means login finished, so both the auth
        // page and this screen close.
        if ((requestCode == 0 || requestCode == 5 || requestCode == 6 || requestCode == 3 || requestCode == 8) && resultCode == RESULT_OK) {
            SecVerify.finishOAuthPage();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity, paired with the get(this) calls
        // made during auth.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        // Resets the shared agreement flag so a new instance of this screen starts unchecked.
        // onResume copies the flag into the checkbox.
        MainApplication.instance.agreementChecked = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing the SecVerify page here means every path that finishes this activity also tears
        // down an auth page that may be open on top of it.
        SecVerify.finishOAuthPage();
    }

    @OnClick({R.id.iv_close, R.id.qqTv, R.id.wxFrameLayout, R.id.pwdTv, R.id.mobileTv, R.id.mobileFrameLayout, R.id.cv_no_net})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.cv_no_net:
                startActivity(new Intent(this, NoNetTutorialActivity.class));
                break;
            case R.id.mobileFrameLayout:
            case R.id.mobileTv:
                loginType = GoodsActionHelper.TYPE_LOGIN;
                startOneClickLogin(GoodsActionHelper.TYPE_LOGIN, mobileVerifyCallback);
                break;
            case R.id.wxFrameLayout:
                // The social and password routes need the agreement. On agree, the dialog ticks
                // the box and calls onViewClicked again with the same view; because the box is now
                // checked, the second pass takes the else branch instead of looping.
                if (!cbAgreement.isChecked()) {
                    new CheckAgreePrivacyDialog(this, new CheckAgreePrivacyDialog.Listener() {
                        @Override
                        public void onLinkClick(int urlType) {
                            if (configInfo != null) {
                                if (urlType == 0) {
                                    WebViewActivity.start(StartLoginPage.this, configInfo.url_user_agreement);
                                } else {
                                    WebViewActivity.start(StartLoginPage.this, configInfo.url_privacy_policy);
                                }
                            } else {
                                agreementType = urlType;
                                fetchConfigThen(actionAgreement);
                            }
                        }

                        @Override
                        public void onAgree(Dialog dialog) {
                            dialog.dismiss();
                            cbAgreement.setChecked(true);
                            onViewClicked(wxFrameLayout);
                        }

                        @Override
                        public void onDisagree(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // The flag is set only for WeChat, so the QQ branch below never triggers the
                    // delayed dismissal in onResume.
                    waitingAuth = true;
                    startThirdPartyLogin(view);
                }
                break;
            case R.id.qqTv:
                if (!cbAgreement.isChecked()) {
                    new CheckAgreePrivacyDialog(this, new CheckAgreePrivacyDialog.Listener() {
                        @Override
                        public void onLinkClick(int urlType) {
                            if (configInfo != null) {
                                if (urlType == 0) {
                                    WebViewActivity.start(StartLoginPage.this, configInfo.url_user_agreement);
                                } else {
                                    WebViewActivity.start(StartLoginPage.this, configInfo.url_privacy_policy);
                                }
                            } else {
                                agreementType = urlType;
                                fetchConfigThen(actionAgreement);
                            }
                        }

                        @Override
                        public void onAgree(Dialog dialog) {
                            dialog.dismiss();
                            cbAgreement.setChecked(true);
                            onViewClicked(qqTv);
                        }

                        @Override
                        public void onDisagree(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    startThirdPartyLogin(view);
                }
                break;
            case R.id.pwdTv:
                if (!cbAgreement.isChecked()) {
                    new CheckAgreePrivacyDialog(this, new CheckAgreePrivacyDialog.Listener() {
                        @Override
                        public void onLinkClick(int urlType) {
                            if (configInfo != null) {
                                if (urlType == 0) {
                                    WebViewActivity.start(StartLoginPage.this, configInfo.url_user_agreement);
                                } else {
                                    WebViewActivity.start(StartLoginPage.this, configInfo.url_privacy_policy);
                                }
                            } else {
                                agreementType = urlType;
                                fetchConfigThen(actionAgreement);
                            }
                        }

                        @Override
                        public void onAgree(Dialog dialog) {
                            dialog.dismiss();
                            cbAgreement.setChecked(true);
                            onViewClicked(pwdTv);
                        }

                        @Override
                        public void onDisagree(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // The 3 passed here is one of the codes that onActivityResult accepts as a
                    // finished login.
                    LoginPwdActivity.start(this, 3);
                }
                break;
        }
    }

    private void setupViews() {
        //微信/qq登录
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dpToPxAppContext(5f));
        drawable.setColor(ContextCompat.getColor(this, R.color._4BB324));
        wxFrameLayout.setBackground(drawable);
        //手机登录
        GradientDrawable mobileDrawable = new GradientDrawable();
        mobileDrawable.setCornerRadius(DisplayUtils.dpToPxAppContext(5f));
        mobileDrawable.setColor(Color.parseColor("#1CA7F0"));
        mobileFrameLayout.setBackground(mobileDrawable);
        // When WeChat is installed it gets the large button and mobile login becomes the small
        // text link. Otherwise the large mobile button shows and the mobile text hides. QQ appears
        // only when its app is installed, and the margins change so the small links that remain
        // keep an 8 dp gap at the edges.
        if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
            wxFrameLayout.setVisibility(View.VISIBLE);
            mobileFrameLayout.setVisibility(View.GONE);
            mobileTv.setVisibility(View.VISIBLE);
            if (AppUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
                qqTv.setVisibility(View.VISIBLE);
            } else {
                qqTv.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) mobileTv.getLayoutParams()).leftMargin = DisplayUtils.dpToPxAppContext(8f);
                ((LinearLayout.LayoutParams) pwdTv.getLayoutParams()).rightMargin = DisplayUtils.dpToPxAppContext(8f);
            }
        } else {
            wxFrameLayout.setVisibility(View.GONE);
            mobileFrameLayout.setVisibility(View.VISIBLE);
            mobileTv.setVisibility(View.GONE);
            if (AppUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
                qqTv.setVisibility(View.VISIBLE);
                // Without the WeChat row, QQ takes weight 1 so it shares the row with the password
                // link.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qqTv.getLayoutParams();
                params.weight = 1;
                params.leftMargin = DisplayUtils.dpToPxAppContext(8f);
                ((LinearLayout.LayoutParams) pwdTv.getLayoutParams()).rightMargin = DisplayUtils.dpToPxAppContext(8f);
            } else {
                qqTv.setVisibility(View.GONE);
            }
        }

        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors every change into the application-wide flag, so the state survives
                // onResume and is cleared in onDestroy.
                MainApplication.instance.agreementChecked = isChecked;
            }
        });
        // Widens the checkbox's touch target by 26 dp on each side without changing its drawn
        // size.
        ActivityHelper.expandTouchArea(cbAgreement, SizeUtils.dp2px(26F), SizeUtils.dp2px(26F), SizeUtils.dp2px(26F), SizeUtils.dp2px(26F));
        // Sets the banner from the current connection state. After this, onNetWorkStateChange
        // keeps it updated.
        cvNoNet.setVisibility(NetworkUtils.isConnected() ? View.GONE : View.VISIBLE);
        // Builds clickable ranges over the two bracketed titles inside the layout's hint text,
        // which must contain both titles. Each range runs from indexOf to indexOf plus the title's
        // character count including brackets, 9 and 6. For example, a title found at index 7 spans
        // [7, 16).
        String hintText = hint2.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(hintText);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same lazy pattern as the dialog links: open the page now, or store type 0 and
                // fetch the configuration first.
                if (configInfo != null) {
                    WebViewActivity.start(StartLoginPage.this, configInfo.url_user_agreement);
                } else {
                    agreementType = 0;
                    fetchConfigThen(actionAgreement);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color but removes the default underline from the span.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, hintText.indexOf("《星河乐用户协议》"), hintText.indexOf("《星河乐用户协议》") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (configInfo != null) {
                    WebViewActivity.start(StartLoginPage.this, configInfo.url_privacy_policy);
                } else {
                    agreementType = 1;
                    fetchConfigThen(actionAgreement);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, hintText.indexOf("《隐私政策》"), hintText.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same two ranges explicitly, so the links show the color even where the
        // paint's link color differs.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF108EE9")), hintText.indexOf("《星河乐用户协议》"), hintText.indexOf("《星河乐用户协议》") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF108EE9")), hintText.indexOf("《隐私政策》"), hintText.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint2.setText(style);
        // Without LinkMovementMethod, the ClickableSpans in hint2 would not receive taps.
        hint2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Raised only by the WeChat click and consumed by the next onResume.
     */
    private boolean waitingAuth = false;

    /**
     * Shows the loading dialog, which thirdPartyAuthListener dismisses on start, error or cancel.
     * It marks the flow as TYPE_BIND, because a social account without a phone number later goes
     * through the auth page in bind mode. isNeedAuthOnGetUserInfo(true) asks the SDK to authorize
     * before fetching the profile. The view id picks WEIXIN for wxFrameLayout and QQ for anything
     * else.
     */
    private void startThirdPartyLogin(View view) {
        loadingDialog.show();
        loginType = GoodsActionHelper.TYPE_BIND;
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, view.getId() == R.id.wxFrameLayout ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ, thirdPartyAuthListener);
    }

    /**
     * When configInfo is missing, the retry through fetchConfigThen rebuilds the call from
     * loginType rather than from these arguments, so callers set loginType to match type first.
     * With config present, preVerify runs first; on success the page callbacks are registered and
     * the auth page opens.
     */
    private void startOneClickLogin(final int type, final VerifyCallback callback) {
        loadingDialog.show();
        if (configInfo != null) {
            SecVerify.preVerify(new OperationCallback<Void>() {
                @Override
                public void onComplete(Void data) {
                    DebugLog.log("预登录成功");
                    SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
                        @Override
                        public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback callback) {
                            // The loading dialog stays up through preVerify and closes only once
                            // the auth page is on screen.
                            callback.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {
                                @Override
                                public void handle() {
                                    loadingDialog.dismiss();
                                }
                            });
                            callback.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                                @Override
                                public void handle() {
                                    // Fires on every page close, but acts only after a cancelled
                                    // register dialog. It reopens the page in the current mode,
                                    // and the flag is cleared after the restart call so a later
                                    // close does not repeat it.
                                    if (pendingRebind) {
                                        if (loginType == GoodsActionHelper.TYPE_LOGIN) {
                                            startOneClickLogin(GoodsActionHelper.TYPE_LOGIN, mobileVerifyCallback);
                                        } else {
                                            startOneClickLogin(GoodsActionHelper.TYPE_BIND, bindVerifyCallback);
                                        }
                                        pendingRebind = false;
                                    }
                                }
                            });
                        }
                    });
                    GoodsActionHelper.openAuthPage(StartLoginPage.this, type, configInfo, callback, new CustomViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the auth page's item_id_rests_number view leaves one-click
                            // login. In login mode it opens LoginActivity; in bind mode it uses
                            // the stored social login result.
                            if (view.getId() == R.id.item_id_rests_number) {
                                if (loginType == GoodsActionHelper.TYPE_LOGIN) {
                                    LoginActivity.start(StartLoginPage.this, 0);
                                } else {
                                    startBindPhone();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(VerifyException e) {
                    DebugLog.log(e.toString());
                    loadingDialog.dismiss();
                    if (loginType == GoodsActionHelper.TYPE_LOGIN) {
                        LoginActivity.start(StartLoginPage.this, 0);
                    } else {
                        startBindPhone();
                    }
                }
            });
        } else {
            fetchConfigThen(actionRetry);
        }
    }

    /**
     * Uses loginResult from loginWithThirdParty. For code 200 with an empty or "0" mobile, it
     * opens the bind screen with the existing login data and number 5. For code -1 it opens the
     * plain bind screen with number 6. Every other case does nothing.
     */
    private void startBindPhone() {
        if (loginResult.code == 200) {
            if (TextUtils.isEmpty(loginResult.data.original.user.mobile)
                    || TextUtils.equals(loginResult.data.original.user.mobile, "0")) {
                BindPhoneActivity.startWithLoginInfo(this, 5, "104", platform, loginResult.data, (HashMap) userInfo);
            }
        } else if (loginResult.code == -1) {
            BindPhoneActivity.start(this, 6, "105", platform, (HashMap) userInfo);
        }
    }

    /**
     * Used in login mode. A verified token goes on to loginWithMobileToken. On failure everything
     * is closed and the user falls back to LoginActivity. Cancel and other-login events are left
     * to the SDK.
     */
    VerifyCallback mobileVerifyCallback = new VerifyCallback() {
        @Override
        public void onComplete(VerifyResult data) {
            DebugLog.log("------------------"+data.getOperator());
            loginWithMobileToken(data);
        }

        @Override
        public void onFailure(VerifyException e) {
            loadingDialog.dismiss();
            CommonProgressDialog.dismissProgressDialog();
            ToastHelper.showToast("免密登录校验失败");
            SecVerify.finishOAuthPage();
            LoginActivity.start(StartLoginPage.this, 0);
        }

        @Override
        public void onUserCanceled() {
        }

        @Override
        public void onOtherLogin() {
        }
    };

    /**
     * Same shape as mobileVerifyCallback for bind mode; failure falls back to startBindPhone
     * instead of LoginActivity.
     */
    VerifyCallback bindVerifyCallback = new VerifyCallback() {
        @Override
        public void onComplete(VerifyResult data) {
            DebugLog.log("------------------"+data.getOperator());
            bindWithMobileToken(data);
        }

        @Override
        public void onFailure(VerifyException e) {
            loadingDialog.dismiss();
            CommonProgressDialog.dismissProgressDialog();
            ToastHelper.showToast("免密绑定校验失败");
            SecVerify.finishOAuthPage();
            startBindPhone();
        }

        @Override
        public void onUserCanceled() {
        }

        @Override
        public void onOtherLogin() {
        }
    };

    private void loginWithMobileToken(VerifyResult data) {
        // A TreeMap keeps the parameters in key order, which holds for every request map in this
        // class.
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("type", "201");
        treeMap.put("opToken", data.getOpToken());
        treeMap.put("token", data.getToken());
        treeMap.put("operator", data.getOperator());
        treeMap.put("area_code", SmsCodeEventHandler.countryCode);
        DataRepository.getInstance().quickLogin(treeMap, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(final BasicInfo<SMSCodeInfo> info) {
                CommonProgressDialog.dismissProgressDialog();
                // 200 saves the session and moves on to BindingWeChat. 50002 offers registration
                // or cancel. 50014 shows the message and opens LoginActivity. Any other code shows
                // the message and only closes the auth page.
                if (info.code == 200) {
                    SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token, StartLoginPage.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    SecVerify.finishOAuthPage();
                    BindingWeChat.start(StartLoginPage.this);
                } else if (info.code == 50002) {
                    Map<String, String> dataMap = new LinkedHashMap<>();
                    dataMap.put(HintDialogV2.KEY_CONTENT, info.msg);
                    HintDialogV2.Builder builder = new HintDialogV2.Builder();
                    builder.setContent(dataMap);
                    builder.setType(HintDialogV2.Builder.Type.TYPE_TWO);
                    builder.setCancelText(getString(R.string.cancel));
                    builder.setConfirmText("立即注册");
                    // The dialog is attached to the top activity, which can be the SecVerify page
                    // rather than this screen.
                    new HintDialogV2(ActivityStack.getInstance().getTopActivity(), builder, new HintDialogV2.Listener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Passing 8 means a RESULT_OK from the invite screen finishes this
                            // activity through onActivityResult.
                            InputInviteInfoActivity.start(StartLoginPage.this, info.data.codetoken, info.data.mobile, "phone", 8);
                            dialog.dismiss();
                            SecVerify.finishOAuthPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            // Set before the page closes so its close callback sees the flag and
                            // reopens the auth page.
                            pendingRebind = true;
                            dialog.dismiss();
                            SecVerify.finishOAuthPage();
                        }
                    }).show();
                } else if (info.code == 50014) {
                    ToastHelper.showToast(info.msg);
                    SecVerify.finishOAuthPage();
                    LoginActivity.start(StartLoginPage.this, 0);
                } else {
                    ToastHelper.showToast(info.msg);
                    SecVerify.finishOAuthPage();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                CommonProgressDialog.dismissProgressDialog();
                SecVerify.finishOAuthPage();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    /**
     * Builds the bind request: the SecVerify token fields plus the social profile. For example,
     * with platform "qq", webid is userInfo's uid and web is "qq"; with "wechat", webid is the
     * unionid. The unionid key is sent in both cases.
     */
    private void bindWithMobileToken(VerifyResult data) {
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("type", "202");
        treeMap.put("opToken", data.getOpToken());
        treeMap.put("token", data.getToken());
        treeMap.put("operator", data.getOperator());
        treeMap.put("webid", platform.equals("wechat") ? userInfo.get("unionid") : userInfo.get("uid"));
        treeMap.put("webname", userInfo.get("name"));
        treeMap.put("webavatar", userInfo.get("iconurl"));
        treeMap.put("web", platform.equals("wechat") ? "wechat" : "qq");
        treeMap.put("unionid", userInfo.get("unionid"));
        treeMap.put("area_code", SmsCodeEventHandler.countryCode);
        DataRepository.getInstance().quickLogin(treeMap, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(final BasicInfo<SMSCodeInfo> info) {
                CommonProgressDialog.dismissProgressDialog();
                // 200 saves the session and closes the screen. 50014 falls back to startBindPhone.
                // 50016 and 50017 each ask the user to confirm or to change the number. 50018
                // opens the invite screen. Anything else only shows the message.
                if (info.code == 200) {
                    SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token, StartLoginPage.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    SecVerify.finishOAuthPage();
                    finish();
                } else if (info.code == 50014) {
                    ToastHelper.showToast(info.msg);
                    SecVerify.finishOAuthPage();
                    startBindPhone();
                } else if (info.code == 50016) {
                    Map<String, String> dataMap = new LinkedHashMap<>();
                    dataMap.put(HintDialogV2.KEY_CONTENT, info.msg);
                    HintDialogV2.Builder builder = new HintDialogV2.Builder();
                    builder.setContent(dataMap);
                    builder.setType(HintDialogV2.Builder.Type.TYPE_TWO);
                    builder.setCancelText("更换手机号");
                    builder.setConfirmText("立即登录");
                    new HintDialogV2(ActivityStack.getInstance().getTopActivity(), builder, new HintDialogV2.Listener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            // Confirming reuses the number and codetoken from this reply to log in
                            // directly; cancelling leaves for the bind screen.
                            loginByMobile(info.data.mobile, info.data.codetoken);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            SecVerify.finishOAuthPage();
                            startBindPhone();
                        }
                    }).show();
                } else if (info.code == 50017) {
                    Map<String, String> dataMap = new LinkedHashMap<>();
                    dataMap.put(HintDialogV2.KEY_CONTENT, info.msg);
                    HintDialogV2.Builder builder = new HintDialogV2.Builder();
                    builder.setContent(dataMap);
                    builder.setType(HintDialogV2.Builder.Type.TYPE_TWO);
                    builder.setCancelText("更换手机号");
                    builder.setConfirmText("继续登录");
                    new HintDialogV2(ActivityStack.getInstance().getTopActivity(), builder, new HintDialogV2.Listener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            // Confirming binds the social account to the number from this reply
                            // with its codetoken.
                            bindByMobile(info.data.mobile, info.data.codetoken);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            SecVerify.finishOAuthPage();
                            startBindPhone();
                        }
                    }).show();
                } else if (info.code == 50018) {
                    // The invite screen gets the social profile as well, and 8 lets
                    // onActivityResult finish this screen on success.
                    InputInviteInfoActivity.startWithThirdParty(StartLoginPage.this, info.data.codetoken, info.data.mobile, platform, (HashMap) userInfo, 8);
                    SecVerify.finishOAuthPage();
                } else {
                    ToastHelper.showToast(info.msg);
                    SecVerify.finishOAuthPage();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                CommonProgressDialog.dismissProgressDialog();
                SecVerify.finishOAuthPage();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    UMAuthListener thirdPartyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The loading dialog shown in startThirdPartyLogin closes as soon as the platform's
            // auth starts.
            loadingDialog.dismiss();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The SDK's platform parameter shadows the field, so the field is set through
            // StartLoginPage.this.
            if (platform == SHARE_MEDIA.WEIXIN) {
                StartLoginPage.this.platform = "wechat";
            } else {
                StartLoginPage.this.platform = "qq";
            }
            userInfo = data;
            loginWithThirdParty();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            loadingDialog.dismiss();
            DebugLog.log("------失败-------" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            loadingDialog.dismiss();
            DebugLog.log("------取消了-------");
        }
    };

    /**
     * Requires a unionid in the social profile; without one it stops with a toast. Unlike the bind
     * requests, webid here is the unionid for both platforms. The reply is stored in loginResult
     * before branching, so later startBindPhone fallbacks can read it. 200 with a mobile saves the
     * session and finishes. 200 without a mobile, or -1, goes to one-click binding. Other codes
     * show the message.
     */
    private void loginWithThirdParty() {
        if (userInfo.get("unionid") == null) {
            loadingDialog.dismiss();
            ToastHelper.showToast("登录失败，请重试");
            return;
        }
        loadingDialog.show();
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("web", platform.equals("wechat") ? "wechat" : "qq");
        treeMap.put("webid", userInfo.get("unionid"));
        DataRepository.getInstance().thirdPartyLogin(treeMap, new ApiCallback<BasicInfo<NewLoginInfo>>() {
            @Override
            public void onSuccess(BasicInfo<NewLoginInfo> info) {
                loadingDialog.dismiss();
                loginResult = info;
                if (info.code == 200) {
                    if (TextUtils.isEmpty(info.data.original.user.mobile)
                            || TextUtils.equals(info.data.original.user.mobile, "0")) {
                        startOneClickLogin(GoodsActionHelper.TYPE_BIND, bindVerifyCallback);
                    } else {
                        SessionManager.saveLogin(info.data.original.user.ddusername, info.data.original.user.id, info.data.original.access_token, StartLoginPage.this);
                        ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                        finish();
                    }
                } else if (info.code == -1) {
                    startOneClickLogin(GoodsActionHelper.TYPE_BIND, bindVerifyCallback);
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

    /**
     * Reached from the 50016 dialog. The progress dialog is attached to the top activity because
     * the auth page may still be showing. Type "203" sends the codetoken and mobile from the
     * earlier reply.
     */
    private void loginByMobile(String mobile, String code_token) {
        CommonProgressDialog.showProgressDialog(ActivityStack.getInstance().getTopActivity());
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("type", "203");
        treeMap.put("code_token", code_token);
        treeMap.put("mobile", mobile);
        treeMap.put("area_code", SmsCodeEventHandler.countryCode);
        DataRepository.getInstance().quickLogin(treeMap, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(final BasicInfo<SMSCodeInfo> info) {
                CommonProgressDialog.dismissProgressDialog();
                if (info.code == 200) {
                    SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token, StartLoginPage.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    SecVerify.finishOAuthPage();
                    BindingWeChat.start(StartLoginPage.this);
                } else {
                    SecVerify.finishOAuthPage();
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                CommonProgressDialog.dismissProgressDialog();
                SecVerify.finishOAuthPage();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    /**
     * Reached from the 50017 dialog. It sends the same social fields as bindWithMobileToken, with
     * the codetoken and mobile in place of the SecVerify tokens.
     */
    private void bindByMobile(String mobile, String code_token) {
        CommonProgressDialog.showProgressDialog(ActivityStack.getInstance().getTopActivity());
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("type", "204");
        treeMap.put("code_token", code_token);
        treeMap.put("mobile", mobile);
        treeMap.put("webid", platform.equals("wechat") ? userInfo.get("unionid") : userInfo.get("uid"));
        treeMap.put("webname", userInfo.get("name"));
        treeMap.put("webavatar", userInfo.get("iconurl"));
        treeMap.put("web", platform.equals("wechat") ? "wechat" : "qq");
        treeMap.put("unionid", userInfo.get("unionid"));
        treeMap.put("area_code", SmsCodeEventHandler.countryCode);
        DataRepository.getInstance().quickLogin(treeMap, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(final BasicInfo<SMSCodeInfo> info) {
                CommonProgressDialog.dismissProgressDialog();
                if (info.code == 200) {
                    SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token, StartLoginPage.this);
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.login_success));
                    SecVerify.finishOAuthPage();
                    finish();
                } else {
                    SecVerify.finishOAuthPage();
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                CommonProgressDialog.dismissProgressDialog();
                SecVerify.finishOAuthPage();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateEvent event) {
        // Any login reported through the event bus closes a still-open auth page.
        if (event.loggedIn) {
            SecVerify.finishOAuthPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChange(BoolSwitch state) {
        // Hides the no-network banner when the event reports a connection and shows it otherwise.
        cvNoNet.setVisibility(state.checked ? View.GONE : View.VISIBLE);
    }

    /**
     * Requests both URL keys in one comma-separated name parameter. On meta code 200 it caches the
     * results, then opens the stored agreement page for actionAgreement or restarts one-click
     * login for actionRetry. A non-200 reply only shows its message.
     */
    private void fetchConfigThen(int action) {
        loadingDialog.show();
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("name", "url_user_agreement,url_privacy_policy");
        DataRepository.getInstance().getConfiguration(treeMap, new ApiCallback<BasicResult<ConfigurationInfo>>() {
            @Override
            public void onSuccess(BasicResult<ConfigurationInfo> info) {
                loadingDialog.dismiss();
                if (info.meta.code == 200) {
                    configInfo = info.results;
                    if (action == actionAgreement) {
                        if (agreementType == 0) {
                            WebViewActivity.start(StartLoginPage.this, configInfo.url_user_agreement);
                        } else {
                            WebViewActivity.start(StartLoginPage.this, configInfo.url_privacy_policy);
                        }
                    } else if (action == actionRetry) {
                        if (loginType == GoodsActionHelper.TYPE_LOGIN) {
                            startOneClickLogin(loginType, mobileVerifyCallback);
                        } else {
                            startOneClickLogin(loginType, bindVerifyCallback);
                        }
                    }
                } else {
                    ToastHelper.showToast(info.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                // On a network failure, actionAgreement shows a toast and actionRetry falls back
                // to the manual route for the current mode. actionInit fails silently, leaving
                // configInfo null for a later on-demand fetch.
                if (action == actionAgreement) {
                    ToastHelper.showToast(getString(R.string.connected_error));
                } else if (action == actionRetry) {
                    if (loginType == GoodsActionHelper.TYPE_LOGIN) {
                        LoginActivity.start(StartLoginPage.this, 0);
                    } else {
                        startBindPhone();
                    }
                }
            }
        });
    }
}
