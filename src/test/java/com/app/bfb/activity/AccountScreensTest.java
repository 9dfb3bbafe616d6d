/*
 * Drives the account screens end to end under Robolectric against the test server: a member's
 * profile, shop authorisation toggles, unbinding WeChat, the referrer, the mobile number, the
 * Alipay account, and image cropping. Each test signs in with login, builds screens with
 * Robolectric or from started intents, and waits for asynchronous replies with await. The private
 * helpers share one pattern: they trigger a request, then wait until the server or a callback
 * yields a value. Verification codes are never guessed; they are read back from the server by
 * mobile number.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.MemberUserInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.app.bfb.web_view.TbAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.DataRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens against the server stand-in. In its data 10001 (小满) has WeChat bound and
 * heads 10002 (阿杰) and 10003 (一朵); 10002 has no Alipay account and no shop authorisation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTest {
    @Test
    public void showsAMembersProfileByMonth() throws Exception {
        login("13800000001", "10001");
        // The member record is fetched straight through DataRepository, so the expected counts
        // below come from the same data the screen is given.
        MemberUserInfo.DataBean member = this.<MemberUserInfo>call(cb -> DataRepository.getInstance()
                .getMemberUserInfo(Collections.singletonMap("uid", "10002"), cb)).data;
        UserInfoV2.start(RuntimeEnvironment.getApplication(), "", member);
        UserInfoV2 profile = open(UserInfoV2.class);
        // The view ids do not describe their contents: videoView shows the member's full name,
        // totalNumber the name of the member above them, and team_management_wechat_text the
        // selected period.
        assertEquals("周阿杰", text(profile, R.id.videoView));
        assertEquals("小满", text(profile, R.id.totalNumber));
        assertEquals("本月", text(profile, R.id.team_management_wechat_text));
        // The first period shows times with a count suffix appended.
        assertEquals(member.times + "次", text(profile, R.id.smallLabel));
        // The third tab shows the figures ending in _2
        profile.findViewById(R.id.text2).performClick();
        // ButterKnife takes clicks again once the main looper has run
        idle();
        assertEquals(member.times_2 + "次", text(profile, R.id.smallLabel));
        // The third tab also shows members_2 over members_total_2, joined by a slash and followed
        // by a suffix.
        assertEquals(member.members_2 + "/" + member.members_total_2 + "人", text(profile, R.id.viewPage));
    }

    @Test
    public void togglesTheShopAuthorisations() throws Exception {
        login("13800000002", "10002");
        AccreditManagement screen = Robolectric.buildActivity(AccreditManagement.class).setup().get();
        // The screen's status request runs behind loadingDialog. Reading views before the dialog
        // closes would only see the initial layout.
        await(() -> !screen.loadingDialog.isShowing());
        View labels = screen.findViewById(R.id.shoppingAuthorizationLayout);
        // User 10002 starts with no shop authorisation, so the labels block is hidden.
        assertEquals(View.GONE, labels.getVisibility());
        screen.findViewById(R.id.open_share_authorization).performClick();
        // The share authorisation page is opened with a URL ending in tag=2, and the shopping one
        // with tag=1.
        authorise(screen, "tag=2");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.alreadyOpenTv).getVisibility());
        screen.findViewById(R.id.add_shopping_authorization).performClick();
        authorise(screen, "tag=1");
        // The labels appear only after the screen reloads its status, so the test waits instead of
        // checking at once.
        await(() -> labels.getVisibility() == View.VISIBLE);
        // The text is read from the first child of the first row of the labels block.
        assertEquals("渠道授权", ((TextView) ((ViewGroup) ((ViewGroup) labels).getChildAt(0)).getChildAt(0)).getText());
    }

    @Test
    public void unbindsWeChatWithTheRightCodeOnly() throws Exception {
        login("13800000001", "10001");
        // start launches the screen with the masked number, the full number and area code 86.
        // next() then hands that started intent to buildActivity.
        BindingActivity.start(RuntimeEnvironment.getApplication(), "138****0001", "13800000001", "86");
        ActivityController<BindingActivity> controller = Robolectric.buildActivity(BindingActivity.class, next()).setup();
        BindingActivity bindings = controller.get();
        TextView wechat = bindings.findViewById(R.id.binding_wechat);
        // The binding state comes from the server, so the label is only correct once the reply has
        // been applied.
        await(() -> text(wechat).equals("微信  已绑定"));
        bindings.findViewById(R.id.binding_mobile).performClick();
        // Tapping the mobile row only checks which screen is started; ChangeMobile itself is not
        // opened here.
        assertEquals(ChangeMobile.class.getName(), next().getComponent().getClassName());
        wechat.performClick();
        // The WeChat row starts UnbindThirdParty for a result, and that queued intent builds the
        // form.
        UnbindThirdParty unbind = Robolectric.buildActivity(UnbindThirdParty.class,
                shadowOf(bindings).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("解绑微信", text(unbind, R.id.title_text));
        ((EditText) unbind.findViewById(R.id.et_mobile)).setText("13800000001");
        String code = sendCode(unbind, "13800000001");
        EditText codeField = unbind.findViewById(R.id.et_code);
        // Entering any six digits other than the real code ensures the first submit fails.
        codeField.setText(code.equals("123456") ? "654321" : "123456");
        unbind.findViewById(R.id.btn_submit).performClick();
        await(() -> "验证码错误".equals(toast()));
        // A wrong code shows a toast and leaves the form open.
        assertFalse(unbind.isFinishing());
        codeField.setText(code);
        unbind.findViewById(R.id.btn_submit).performClick();
        await(unbind::isFinishing);
        // RESULT_OK tells the bindings screen that the unbind went through.
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // The test expects pausing and resuming the bindings screen to fetch its state again,
        // which now reports WeChat as unbound.
        controller.pause().resume();
        await(() -> text(wechat).equals("微信  未绑定"));
    }

    @Test
    public void showsAndChangesTheReferrerFromSettings() throws Exception {
        login("13800000002", "10002");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView referrer = settings.findViewById(R.id.setting_referrer);
        // User 10002's referrer is user 10001, and the row shows that referrer after the settings
        // reply arrives.
        await(() -> text(referrer).equals("推荐人  小满"));
        referrer.performClick();
        ReferrerActivity shown = open(ReferrerActivity.class);
        assertEquals("小满(默认)", text(shown, R.id.tjrTv));
        shown.findViewById(R.id.change_referrer).performClick();
        ChangeReferrerVerifyActivity verify = open(ChangeReferrerVerifyActivity.class);
        // The hint shows the signed-in user's masked number.
        assertEquals("验证码将发送至 138****0002", text(verify, R.id.tv_mobile_hint));
        ((EditText) verify.findViewById(R.id.et_code)).setText(sendCode(verify, "13800000002"));
        ((EditText) verify.findViewById(R.id.et_input1)).setText("CYD003");
        // Submitting needs both the real code and the new referrer code.
        verify.findViewById(R.id.btn_submit).performClick();
        await(verify::isFinishing);
        assertEquals("一朵", userInfo("tjrname").tjrname);
    }

    @Test
    public void changesTheMobileThenTheAlipayAccount() throws Exception {
        login("13800000002", "10002");
        // From the bindings, which show the new number when the form returns
        BindingActivity.start(RuntimeEnvironment.getApplication(), "138****0002", "13800000002", "86");
        BindingActivity bindings = open(BindingActivity.class);
        bindings.findViewById(R.id.binding_mobile).performClick();
        // ChangeMobile is started for a result, and its intent is kept so the result can be passed
        // back later.
        ShadowActivity.IntentForResult form = shadowOf(bindings).getNextStartedActivityForResult();
        ChangeMobile change = Robolectric.buildActivity(ChangeMobile.class, form.intent).setup().get();
        assertEquals("当前手机号：138****0002", text(change, R.id.tv_mobile_hint));
        ((EditText) change.findViewById(R.id.et_mobile)).setText("13900000002");
        ((EditText) change.findViewById(R.id.et_code)).setText(sendCode(change, "13900000002"));
        change.findViewById(R.id.btn_submit).performClick();
        await(change::isFinishing);
        // Robolectric does not deliver a finished activity's result to its caller by itself.
        // receiveResult passes ChangeMobile's result code back, so the bindings screen updates the
        // number.
        shadowOf(bindings).receiveResult(form.intent, shadowOf(change).getResultCode(), null);
        await(() -> text(bindings, R.id.binding_mobile).equals("手机号  139****0002"));
        // The Alipay form, from the member tab, sends its code to the new number; the tab then
        // drops its hint to set an account
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last child of tabBar is the member tab.
        main.binding.tabBar.getChildAt(main.binding.tabBar.getChildCount() - 1).performClick();
        View hint = main.findViewById(R.id.alipayHint);
        // The hint shows while user 10002 has no Alipay account.
        await(() -> hint.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.bindingAlipay).performClick();
        ChangeAlipayActivity alipay = open(ChangeAlipayActivity.class);
        // The code now goes to the new number, so the hint must show its mask rather than the old
        // one.
        await(() -> text(alipay, R.id.tv_mobile_hint).equals("验证码将发送至 139****0002"));
        ((EditText) alipay.findViewById(R.id.et_code)).setText(sendCode(alipay, "13900000002"));
        ((EditText) alipay.findViewById(R.id.et_input1)).setText("ajie@example.com");
        ((EditText) alipay.findViewById(R.id.et_input2)).setText("周杰");
        alipay.findViewById(R.id.btn_submit).performClick();
        await(alipay::isFinishing);
        assertEquals("aji****.com", userInfo("filter_alipay").filter_alipay);
        // Once an account is set, the tab drops the hint.
        await(() -> hint.getVisibility() == View.GONE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropsTheGivenImageToAJpeg() throws Exception {
        // Blue left half, red right half: the square crop of the 400x300 image keeps its middle
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The whole image is filled red, and then columns 0 to 199 are painted blue.
        image.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(image).drawRect(0, 0, 200, 300, blue);
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class).setData(Uri.fromFile(source))).setup().get();
        // Running the main looper lets layout finish, so the clip frame has its real size before
        // it is measured.
        idle();
        View frame = clip.findViewById(R.id.clipViewLayout);
        // The crop is expected to be square, with a side of 80% of the frame's shorter side. For
        // example, a 1080 by 1500 frame gives round(1080 × 0.8) = 864.
        int side = Math.round(Math.min(frame.getWidth(), frame.getHeight()) * 0.8f);
        clip.findViewById(R.id.bt_ok).performClick();
        assertTrue(clip.isFinishing());
        ShadowActivity shadow = shadowOf(clip);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File cropped = new File(shadow.getResultIntent().getData().getPath());
        byte[] jpeg = Files.readAllBytes(cropped.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker. Masking with 0xff turns each signed byte
        // into the range 0 to 255 before comparing.
        assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(side, result.getWidth());
        assertEquals(side, result.getHeight());
        // A quarter of the way across falls in the blue half and three quarters in the red half.
        // Both checks hold only if the crop is centred on the image.
        assertTrue(Color.blue(result.getPixel(side / 4, side / 2)) > 200);
        assertTrue(Color.red(result.getPixel(side * 3 / 4, side / 2)) > 200);
    }

    // The authorisation page: opened for the server's URL, it ends by asking the server for the result
    private void authorise(Activity screen, String tag) throws Exception {
        // The page is launched after a reply arrives, so the test waits until an intent for result
        // is queued.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TbAuthActivity.class.getName(), page.intent.getComponent().getClassName());
        // The URL's tag tells which of the two authorisations the page was opened for.
        assertTrue(page.intent.getStringExtra("url").endsWith(tag));
        // The server is asked for the result that the page itself would return. That result is
        // handed back under the DATA extra with RESULT_OK.
        BasicInfo<String> result = call(cb -> DataRepository.getInstance().getTaobaoAuthResult(cb));
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("DATA", result.data));
    }

    private String sendCode(Activity form, String mobile) throws Exception {
        form.findViewById(R.id.btn_get_code).performClick();
        // The value returned is the code the server generated for this mobile, and it is used as
        // the code to enter.
        String code = await(() -> server.smsCode(mobile));
        // The button turning disabled shows that the form has handled the send before the test
        // goes on.
        await(() -> !form.findViewById(R.id.btn_get_code).isEnabled());
        return code;
    }

    /**
     * Only the fields named in fields are requested, and each call site passes a single field
     * name.
     */
    private UsersInfoReal userInfo(String fields) throws Exception {
        return this.<BasicInfo<UsersInfoReal>>call(cb -> DataRepository.getInstance()
                .fetchUserDetails(Collections.singletonMap("fields", fields), cb)).data;
    }

    /**
     * Runs one repository request with a callback that stores the success value.
     */
    private <T> T call(Consumer<ApiCallback<T>> request) throws Exception {
        AtomicReference<T> got = new AtomicReference<>();
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                got.set(result);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
        // await returns the value once the callback has stored it.
        return await(got::get);
    }
}
