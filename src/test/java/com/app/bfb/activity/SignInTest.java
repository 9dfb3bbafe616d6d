/*
 * Drives each way of signing in, from tapping a button on a sign-in screen to UserManager
 * reporting the expected user id. startPage opens StartLoginPage with the agreement box set as
 * given. Each click runs the main looper before and after the tap. next waits for the intent a
 * screen started, consumes it and builds that activity, so screens are chained one after another.
 * returnResult then passes a finished screen's result code back to the screen that opened it.
 * connect changes the reported network and broadcasts the change for the no-network banner.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.dialog.CheckAgreePrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways to sign in from StartLoginPage against the server stand-in, whose users 10001 to 10004
 * have the numbers 138000000NN and the password abc123; 10001's WeChat id is wx-unionid-10001.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {
    private Application app;

    @Before
    public void setUp() {
        // The application is kept for its shared preferences, package manager and connectivity
        // service.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void passwordSignInEndsTheSignInPage() {
        StartLoginPage page = startPage(true);
        click(page, R.id.pwdTv);
        Activity pwd = next(page, LoginPwdActivity.class);
        type(pwd, R.id.et_mobile, "13800000001");
        type(pwd, R.id.et_pwd, "abc123");
        click(pwd, R.id.tv_login);
        waitFor(UserManager::isLoggedIn);
        assertEquals("10001", UserManager.getUserId());
        // StartLoginPage closes only once it gets LoginPwdActivity's result.
        returnResult(page, pwd);
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatSignsInItsBoundAccount() {
        // Registering the package makes WeChat appear installed to the app.
        install("com.tencent.mm");
        // commit() writes synchronously, so the WeChat id is already stored before the page starts
        // and reads it.
        app.getSharedPreferences("umeng_accounts", Context.MODE_PRIVATE).edit().putString("WEIXIN", "wx-unionid-10001").commit();
        StartLoginPage page = startPage(true);
        click(page, R.id.wxFrameLayout);
        // This path ends the page by itself, with no result handed back by a second screen.
        waitFor(page::isFinishing);
        assertEquals("10001", UserManager.getUserId());
    }

    @Test
    public void newQqAccountBindsAPhoneBySmsCode() {
        install("com.tencent.mobileqq");
        StartLoginPage page = startPage(true);
        click(page, R.id.qqTv);
        // No account has this QQ, and the carrier check fails here, so the phone is bound by code.
        Activity bind = next(page, BindPhoneActivity.class);
        type(bind, R.id.et_mobile, "13800000003");
        click(bind, R.id.tv_send);
        // The code is sent asynchronously, so it is only read once it exists.
        waitFor(() -> server.smsCode("13800000003") != null);
        type(bind, R.id.et_code, server.smsCode("13800000003"));
        click(bind, R.id.tv_bind);
        waitFor(UserManager::isLoggedIn);
        assertEquals("10003", UserManager.getUserId());
        returnResult(page, bind);
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneClickFallsBackToPhoneAndSmsCode() {
        // The agreement box is left unchecked, yet mobileTv still goes straight to LoginActivity.
        StartLoginPage page = startPage(false);
        click(page, R.id.mobileTv);
        Activity login = next(page, LoginActivity.class);
        type(login, R.id.et_mobile, "13800000002");
        click(login, R.id.tv_send);
        Activity code = next(login, InputSmsCodeActivity.class);
        type(code, R.id.et_code, server.smsCode("13800000002"));
        click(code, R.id.tv_confirm);
        waitFor(UserManager::isLoggedIn);
        assertEquals("10002", UserManager.getUserId());
    }

    @Test
    public void registerSignsInANewNumberWithTheInviteCode() {
        // The invite code enters through this intent. The test checks that it reaches the invite
        // screen after the SMS step.
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("invite_code", "LXM001")).setup().get();
        type(register, R.id.et_mobile, "13900000009");
        click(register, R.id.tv_send);
        Activity code = next(register, InputSmsCodeActivity.class);
        type(code, R.id.et_code, server.smsCode("13900000009"));
        click(code, R.id.tv_confirm);
        Activity invite = next(code, InputInviteInfoActivity.class);
        assertEquals("LXM001", ((TextView) invite.findViewById(R.id.et_invite)).getText().toString());
        click(invite, R.id.tv_confirm);
        waitFor(UserManager::isLoggedIn);
    }

    @Test
    public void uncheckedAgreementAsksFirst() {
        StartLoginPage page = startPage(false);
        click(page, R.id.pwdTv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckAgreePrivacyDialog);
        // While the dialog is open, no activity has been started.
        assertNull(shadowOf(page).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        next(page, LoginPwdActivity.class);
    }

    @Test
    public void emptyNumberAndWrongCodeAreRefused() {
        // The number field is left empty, so the first send is refused with a toast before any
        // screen opens.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_send);
        assertEquals("请输入手机号", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_mobile, "13800000002");
        click(login, R.id.tv_send);
        Activity code = next(login, InputSmsCodeActivity.class);
        // The typed code always differs from the real one. If the real code is 999999, 999998 is
        // typed; otherwise 999999 is, for example when the real code is 123456.
        type(code, R.id.et_code, server.smsCode("13800000002").equals("999999") ? "999998" : "999999");
        click(code, R.id.tv_confirm);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(UserManager.isLoggedIn());
        // The code screen stays open, so the code can be entered again.
        assertFalse(code.isFinishing());
    }

    @Test
    public void noNetworkBannerFollowsTheConnection() {
        StartLoginPage page = startPage(true);
        View banner = page.findViewById(R.id.cv_no_net);
        assertEquals(View.GONE, banner.getVisibility());
        connect(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        connect(true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    // The connection changes, and the system says so
    private void connect(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info must be set before the broadcast, so that the receiver reads the new
        // state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast on the main looper, so the banner has changed by the time
        // connect returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StartLoginPage startPage(boolean agree) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the box is set.
        StartLoginPage page = Robolectric.buildActivity(StartLoginPage.class).setup().get();
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(agree);
        return page;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        // The intent names the callee's class so that it matches the request the caller made. The
        // caller then gets the callee's result code with no data.
        shadowOf(caller).receiveResult(new Intent(caller, callee.getClass()), shadowOf(callee).getResultCode(), null);
    }

    /** The activity that from opened next, waiting for its request to answer. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the intent in place while waiting. The following get then consumes it, so
        // a later call sees the next intent that was started.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Idling first lets pending main-thread work finish before the tap. Idling after it runs
        // what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
