package com.app.bfb.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.bfb.entites.ConfigurationInfo;
import com.app.bfb.stubserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.BaseUrls;
import unnamed.ConfigCache;
import unnamed.Paths;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, against the server stand-in: SplashActivity goes on to MainActivity, whose tabs
 * each show their fragment, and at the next start through the cached ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWalkTest {
    private AppServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
        base = server.start();
        for (String domain : new String[]{"member", "order", "other"}) {
            BaseUrls.set(domain, base + "/" + domain + "/");
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashLeadsToMainAndEachTabShows() {
        // A configuration whose tab bar has a web page tab.
        ConfigurationInfo config = new ConfigurationInfo();
        ConfigurationInfo.TabBar.Tab h5 = new ConfigurationInfo.TabBar.Tab();
        h5.choose = ConfigurationInfo.TabBar.Tab.OPEN_H5;
        h5.tab_name = "活动";
        h5.skip_url = base + "/h5/novice";
        config.tabbar.tab.add(h5);
        ConfigCache.save(config);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int count = main.binding.tabBar.getChildCount();
        assertEquals(4, count);
        for (int i = count - 1; i >= 0; i--) {
            View tab = main.binding.tabBar.getChildAt(i);
            int index = i;
            // The community tab opens once its tab list has arrived.
            waitFor(() -> {
                tab.performClick();
                return main.getCurrentTabIndex() == index;
            });
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + i).isVisible());
        }

        // The first start cached the server's ad; the next start shows it, and its countdown
        // ends on MainActivity.
        waitFor(() -> new File(Paths.imageCacheDir, "ad1").exists());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Advertisement.class.getName(), next.getComponent().getClassName());
        Advertisement ad = Robolectric.buildActivity(Advertisement.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, UserManager.getAdShowCount("ad1"));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
