package com.app.bfb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.activity.BrowseHistory;
import com.app.bfb.activity.ChangeAlipayActivity;
import com.app.bfb.activity.MessageCentre;
import com.app.bfb.activity.MessageList;
import com.app.bfb.activity.MyIncome;
import com.app.bfb.activity.MyTeamActivity;
import com.app.bfb.activity.NewGuideActivityV2;
import com.app.bfb.activity.OrderListActivity;
import com.app.bfb.activity.RemainingSum;
import com.app.bfb.activity.SettingActivity;
import com.app.bfb.activity.ShareRegisterActivity;
import com.app.bfb.activity.fragmentActivity.IncomeDetailV2;
import com.app.bfb.stubserver.AppServer;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BaseUrls;
import unnamed.DataRepository;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal center, messages, customer service and update check of user 10001 (小满,
 * 13800000001) against the server stand-in. Its messages of type 2 (收益) are m3 and m4.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private AppServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
        base = server.start();
        for (String domain : new String[]{"member", "order", "other"}) {
            BaseUrls.set(domain, base + "/" + domain + "/");
        }
        DataRepository.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabShowsTheUserAndOpensEachShortcut() throws Exception {
        login();
        View tab = showTab();
        TextView nick = tab.findViewById(R.id.nick_name);
        await(() -> nick.getText().toString().equals("小满"));
        assertEquals("邀请码：LXM001", text(tab, R.id.user_id));
        assertEquals("¥128.50", text(tab, R.id.balance));
        await(() -> !text(tab, R.id.predictDayIncome).equals("0"));
        ViewGroup apps = tab.findViewById(R.id.fl_apps);
        await(() -> apps.getChildCount() == 3 && tab.findViewById(R.id.customFlipper).getVisibility() == View.VISIBLE);
        assertEquals("新人专享：首单返利翻倍", text(tab, R.id.tv_title));
        Object[][] shortcuts = {{R.id.balanceConstraint, RemainingSum.class}, {R.id.inviteFriend, ShareRegisterActivity.class},
                {R.id.newGuide, NewGuideActivityV2.class}, {R.id.tv_all_order, OrderListActivity.class},
                {R.id.set_img, SettingActivity.class}, {R.id.todayIncomeLayout, MyIncome.class},
                {R.id.monthIncomeEstimateLayout, IncomeDetailV2.class}, {R.id.bindingAlipay, ChangeAlipayActivity.class},
                {R.id.team_management, MyTeamActivity.class}};
        for (Object[] shortcut : shortcuts) {
            tab.findViewById((Integer) shortcut[0]).performClick();
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(((Class<?>) shortcut[1]).getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void customerServiceAndHistoryOpenFromTheDefaultApps() throws Exception {
        // Signed out, the tab shows the default apps: browse history, find my order, customer service
        ViewGroup apps = showTab().findViewById(R.id.fl_apps);
        login();
        apps.getChildAt(0).performClick();
        assertEquals(BrowseHistory.class.getName(), next().getComponent().getClassName());
        apps.getChildAt(2).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity chat = open(Unicorn.ServiceActivity.class);
        String shown = ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("10001\nreal_name: 林小满\nmobile_phone: 13800000001"));
        assertTrue(shown, shown.contains("支付宝账号: xiaoman@example.com\n余额: 128.50元"));
    }

    @Test
    public void aNewerVersionRaisesTheUpdateDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        login();
        View tab = showTab();
        ViewGroup apps = tab.findViewById(R.id.fl_apps);
        await(() -> apps.getChildCount() == 3);
        apps.getChildAt(2).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.2.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        update.findViewById(R.id.tv_confirm).performClick();
        assertEquals(base + "/h5/download", next().getDataString());
    }

    @Test
    public void messagesAreListedByTypeAndDeleted() throws Exception {
        login();
        MessageCentre centre = Robolectric.buildActivity(MessageCentre.class).setup().get();
        RecyclerView types = centre.findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() == 3);
        assertEquals("收益", text(types.getChildAt(1), R.id.tv_type));
        types.getChildAt(1).performClick();
        assertEquals("2", open(MessageList.class).getIntent().getStringExtra("type"));
        // Type 2 opened as deletable
        MessageList.start(RuntimeEnvironment.getApplication(), "2", "收益", true);
        MessageList list = open(MessageList.class);
        assertEquals("收益", text(list.getWindow().getDecorView(), R.id.title_text));
        RecyclerView messages = list.findViewById(R.id.recyclerView);
        await(() -> messages.getChildCount() == 2);
        assertEquals("您有一笔订单已付款，预估收益3.99元", text(messages.getChildAt(0), R.id.tv_title));
        messages.getChildAt(0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        await(() -> messages.getChildCount() == 1);
        // The server no longer lists it either
        MessageList.start(RuntimeEnvironment.getApplication(), "2", "收益", true);
        RecyclerView again = open(MessageList.class).findViewById(R.id.recyclerView);
        await(() -> again.getChildCount() == 1);
        assertEquals("订单T2002已结算，收益4.68元已入账", text(again.getChildAt(0), R.id.tv_title));
    }

    // Signs in by password as the sign-in screen does, and keeps the session
    private void login() throws Exception {
        Request request = new Request.Builder().url(base + "/app/v1/pwd_login")
                .post(new FormBody.Builder().add("mobile", "13800000001").add("password", "abc123").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String token = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("original").get("access_token").getAsString();
            SessionManager.saveLogin("13800000001", "10001", token, RuntimeEnvironment.getApplication());
        }
    }

    private static View showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment tab = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private static Intent next() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    // Runs the main looper until the condition holds (answers arrive from OkHttp's threads)
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }
}
