package com.app.bfb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.bfb.adapter.FragmentListPagerAdapter;
import com.app.bfb.stubserver.AppServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BaseUrls;
import unnamed.DataRepository;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the server stand-in, and the helpers the tests share.
 */
public abstract class ServerTest {
    protected AppServer server;
    protected String base;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        base = server.start();
        point(base);
        DataRepository.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Signs in by password as the sign-in screen does, and keeps the session
    protected void login(String mobile, String uid) throws Exception {
        Request request = new Request.Builder().url(base + "/app/v1/pwd_login")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", "abc123").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String token = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("original").get("access_token").getAsString();
            SessionManager.saveLogin(mobile, uid, token, RuntimeEnvironment.getApplication());
        }
    }

    // Points the app's three base URLs at this address
    protected static void point(String address) {
        for (String domain : new String[]{"member", "order", "other"}) {
            BaseUrls.set(domain, address + "/" + domain + "/");
        }
    }

    // Points the app at a loopback port that no server holds, so each request fails
    protected static void offline() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            point("http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    public static Intent next() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Runs the main looper until an activity is started, and returns its intent
    public static Intent waitForNext() {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Fragment page(ViewPager pager, int index) {
        return ((FragmentListPagerAdapter) pager.getAdapter()).getFragments().get(index);
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The latest toast's text, or null when none was shown
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    // Runs the main looper until the value is there, true or not null (answers come from OkHttp's threads)
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = value.get()) == null || Boolean.FALSE.equals(got)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
        return got;
    }

    // Runs the main looper for half a second, for answers that leave nothing to wait on
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    // Runs the main looper until the condition holds, or fails after 10 seconds
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
