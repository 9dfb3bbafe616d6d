package com.app.bfb.web_view;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.MiddlePage;
import com.app.bfb.activity.RegisterActivity;
import com.app.bfb.activity.SplashActivity;
import com.app.bfb.activity.StartLoginPage;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.OperationBaseBean;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.AppForegroundMonitor;
import unnamed.BaseUrls;
import unnamed.BoolFlag;
import unnamed.ConfigCache;
import unnamed.DataRepository;
import unnamed.JsBridge;
import unnamed.ResultListener;
import unnamed.SessionManager;
import unnamed.ShowUnReadTabEvent;
import unnamed.UserManager;
import unnamed.UserPathTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages, push messages, the clipboard monitor and user paths, against the server stand-in,
 * signed in as user 10001.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndPushTest extends ServerTest {
    private static final String PAGE = "<html><head><title>新人专享</title></head><body>"
            + "<script>AndroidWebView.openGoodsDetail('600101', 1);</script></body></html>";
    private HttpServer pages;

    @Before
    public void setUp() throws Exception {
        BaseUrls.set("event.backend.example", base + "/");
        login("13800000001", "10001");
        // The app's start fetches the configuration (and opens the first run's guide).
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !ConfigCache.getConfig().h5_url.isEmpty());
        nextStarted();
        // A web page of its own on loopback.
        pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pages.createContext("/h5/invite", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pages.start();
    }

    @After
    public void tearDown() {
        pages.stop(0);
    }

    @Test
    public void webPageLoadsAndCallsTheBridge() throws Exception {
        String url = "http://127.0.0.1:" + pages.getAddress().getPort() + "/h5/invite";
        WebViewActivity.start(RuntimeEnvironment.getApplication(), url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.web_container);
        WebView web = (WebView) fragment.webView.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // With location allowed, a page asking for it gets it at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AtomicReference<String> located = new AtomicReference<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1",
                (origin, allow, retain) -> located.set(origin + allow));
        assertEquals("http://127.0.0.1true", located.get());

        // Robolectric's WebView runs no engine: the test fetches the page as the engine would,
        // hands on its title and makes the call that its script makes.
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        assertEquals("新人专享", page.titleText.getText().toString());
        Matcher call = Pattern.compile("AndroidWebView\\.openGoodsDetail\\('(\\d+)', (\\d)\\)").matcher(html);
        assertTrue(call.find());
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("AndroidWebView");
        bridge.openGoodsDetail(call.group(1), Integer.parseInt(call.group(2)));
        Intent goods = waitForNext();
        assertEquals("com.app.bfb.activity.CommodityDetail", goods.getComponent().getClassName());
        assertEquals("纯棉短袖T恤 女 宽松百搭", ((GoodsInfo) goods.getSerializableExtra("DATA")).commodityName);
    }

    @Test
    public void userPathsRecordedOnScreensReachTheServer() {
        // The configured page "invite" adds its event id when it shows.
        UserPathTracker.clearEventIds();
        WebViewActivity.start(RuntimeEnvironment.getApplication(), base + "/h5/invite?code=1");
        Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup();
        assertEquals("invite", UserPathTracker.getLastEventId());
        // Each jump to a shop saves a path; the monitor uploads them, checking each minute, once
        // 100 wait.
        for (int i = 0; i < 100; i++) {
            UserPathTracker.saveUserPath("600101", "2");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> DataRepository.getInstance().getUserPaths().isEmpty());
        assertEquals("100", upload("[]"));
    }

    @Test
    public void pushMessagesOpenTheirPagesThroughMiddlePage() throws Exception {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // JPush: the SDK posts the notification and tells the receiver the manifest declares.
        NotificationMessage jpush = new NotificationMessage();
        jpush.notificationTitle = "帮助中心";
        jpush.notificationExtras = "{\"choose\":1,\"url\":\"" + base + "/h5/help\",\"push_type\":2,\"show_dot\":1}";
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), jpush);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted.events.get(0) instanceof ShowUnReadTabEvent);
        tap("帮助中心");
        Map<String, Intent> started = started();
        assertTrue(started.containsKey(MainActivity.class.getName()));
        Robolectric.buildActivity(MiddlePage.class, started.get(MiddlePage.class.getName())).setup();
        Intent web = started().get(WebViewActivity.class.getName());
        assertEquals(base + "/h5/help", web.getStringExtra("url"));

        // MobPush: the receiver added at start hears of it; the tap opens MiddlePage with the extras.
        String payload = "{\"choose\":5,\"url\":\"https://www.shopapp.example/hotSaleList\",\"show_dot\":1}";
        HashMap<String, String> extras = new HashMap<>();
        extras.put("pushData", payload);
        extras.put("schemeData", payload);
        MobPush.deliver(RuntimeEnvironment.getApplication(), new MobPushNotifyMessage("热销榜单", "", extras),
                "intent:#Intent;component=com.app.bfb/.activity.MiddlePage;end");
        assertTrue(posted.events.get(posted.events.size() - 1) instanceof BoolFlag);
        EventBus.getDefault().unregister(posted);
        tap("热销榜单");
        Robolectric.buildActivity(MiddlePage.class, nextStarted()).setup();
        started = started();
        assertTrue(started.containsKey(MainActivity.class.getName()));
        Robolectric.buildActivity(MiddlePage.class, started.get(MiddlePage.class.getName())).setup();
        assertTrue(started().containsKey("com.app.bfb.activity.HotSaleListActivity"));

        // An opened notification whose extras lack n_extras, or hold broken ones, opens nothing.
        for (String extra : new String[]{"{\"msg_id\":\"1\"}", "{\"msg_id\":\"2\",\"n_extras\":\"{choose\"}"}) {
            assertTrue(Robolectric.buildActivity(MiddlePage.class, new Intent().putExtra("JMessageExtra", extra)).setup().get().isFinishing());
        }
    }

    @Test
    public void jdOperationOpensTheServersLinkThroughKepler() {
        // An ad or push of choose 8 carries a plain JD link; the server converts it for the user.
        OperationBaseBean bean = new OperationBaseBean();
        bean.choose = 8;
        bean.url = "https://item.jd.com/100012043978.html";
        MiddlePage.start(RuntimeEnvironment.getApplication(), bean);
        Robolectric.buildActivity(MiddlePage.class, started().get(MiddlePage.class.getName())).setup();
        Intent jd = waitForNext();
        assertEquals(Intent.ACTION_VIEW, jd.getAction());
        assertEquals(bean.url + "?uid=10001", jd.getDataString());
    }

    @Test
    public void copiedTextRaisesItsDialogOnReturn() throws Exception {
        // Screens of earlier tests are never stopped: the count of started screens starts from
        // zero, as in a new process.
        Field started = AppForegroundMonitor.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(AppForegroundMonitor.getInstance(), 0);
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", base + "/h5/help")).setup();
        nextStarted();
        // A goods link: the server names the goods, the precise search goes to the results page.
        Intent seek = copyAndReturn(screen, "【纯棉短袖T恤 女 宽松百搭】https://m.tb.cn/h.600101", R.id.tv_seek_tb);
        assertEquals("纯棉短袖T恤 女 宽松百搭", seek.getStringExtra("SEEK"));
        assertTrue(seek.getBooleanExtra("is_precise", false));
        // A plain keyword: searched as it is, here on JD.
        seek = copyAndReturn(screen, "夏季纯棉短袖T恤女款", R.id.tv_seek_jd);
        assertEquals("夏季纯棉短袖T恤女款", seek.getStringExtra("SEEK"));
        assertEquals(2, seek.getIntExtra("form", 0));
        // Only the trailing blank lines are dropped.
        seek = copyAndReturn(screen, "夏季纯棉\n\n短袖T恤女款\n\n", R.id.tv_seek_jd);
        assertEquals("夏季纯棉\n\n短袖T恤女款", seek.getStringExtra("SEEK"));
        // An invite code while signed out: registering checks it and opens the register page.
        SessionManager.clearLoginInfo(RuntimeEnvironment.getApplication());
        Intent register = copyAndReturn(screen, "快来注册ΦLXM001Φ", R.id.tv_invite_register);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Shown again by a second return while the first check waits, each check ends on its own.
        synchronized (server) {
            copyAndTap(screen, "快来注册ΦLXM001Φ", R.id.tv_invite_register);
            copyAndTap(screen, "快来注册ΦLXM001Φ", R.id.tv_invite_register);
        }
        waitFor(() -> nextStarted() != null);
        waitFor(() -> nextStarted() != null);
    }

    @Test
    public void expiredSessionLeadsToSignIn() {
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", base + "/h5/help")).setup();
        nextStarted();
        // A token the server holds no session for: it answers 401 and the app sends the user to sign in.
        SessionManager.saveLogin("13800000001", "10001", "expired-token", RuntimeEnvironment.getApplication());
        AtomicBoolean answered = new AtomicBoolean();
        DataRepository.getInstance().fetchUserDetails(new HashMap<>(), new ResultListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                answered.set(true);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                answered.set(true);
            }
        });
        waitFor(answered::get);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.isLoggedIn());
        Map<String, Intent> started = started();
        assertTrue(started.containsKey(MainActivity.class.getName()));
        assertTrue(started.containsKey(StartLoginPage.class.getName()));
    }

    // Taps the posted notification with this title.
    private static void tap(String title) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                notification.contentIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no notification " + title);
    }

    // Copies the text, leaves the app and comes back, then taps the dialog's button.
    private Intent copyAndReturn(ActivityController<?> screen, String text, int button) throws Exception {
        copyAndTap(screen, text, button);
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.set(nextStarted());
            return next.get() != null;
        });
        return next.get();
    }

    // Copies the text, leaves the app and comes back, then taps the button of the new dialog.
    private static void copyAndTap(ActivityController<?> screen, String text, int button) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Dialog last = ShadowDialog.getLatestDialog();
        screen.pause().stop();
        screen.restart().resume();
        await(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    // Collects the events the receivers post.
    public static class Posted {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onUnread(ShowUnReadTabEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onDot(BoolFlag event) {
            events.add(event);
        }
    }

    // Posts events to the stand-in; it answers how many it holds.
    private static String upload(String events) {
        Map<String, String> params = new HashMap<>();
        params.put("events", events);
        AtomicReference<String> count = new AtomicReference<>();
        DataRepository.getInstance().uploadUserPaths(params, new ApiCallback<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> result) {
                count.set(result.results);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
            }
        });
        waitFor(() -> count.get() != null);
        return count.get();
    }

    // The screens started since the last call, by class name.
    private static Map<String, Intent> started() {
        Map<String, Intent> started = new HashMap<>();
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            started.put(intent.getComponent().getClassName(), intent);
        }
        return started;
    }

    // The next started screen, without running the main looper first
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
