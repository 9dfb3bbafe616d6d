package com.app.bfb.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.dialog.PreciseSeekClipboardDialog;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import unnamed.ConfigCache;
import unnamed.Paths;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, against the server stand-in: SplashActivity goes on through the first run's guide to
 * MainActivity, whose tabs each show their fragment, and at the next start through the cached ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWalkTest extends ServerTest {

    @Test
    public void splashLeadsThroughTheGuideToMainAndEachTabShows() {
        MainActivity main = firstStart();
        // The configuration fetched at start has a web page tab.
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

        // The first start cached the server's ad; the next start skips the guide and shows it,
        // and its countdown ends on MainActivity.
        waitFor(() -> new File(Paths.imageCacheDir, "ad1").exists());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Advertisement.class.getName(), next.getComponent().getClassName());
        Advertisement ad = Robolectric.buildActivity(Advertisement.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, UserManager.getAdShowCount("ad1"));
    }

    @Test
    public void homeTabShowsTheNewVersionThenTheCopiedGoods() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "【纯棉短袖T恤 女 宽松百搭】https://m.tb.cn/h.600101"));
        MainActivity main = firstStart();
        // The version check queues its dialog ahead of the clipboard's; closing it lets the next show.
        waitFor(() -> showing() != null && showing().findViewById(R.id.tv_version) != null);
        assertEquals("发现新版本 V1.2.0", text(showing().findViewById(R.id.tv_version)));
        showing().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> showing() instanceof PreciseSeekClipboardDialog);
        assertEquals("纯棉短袖T恤 女 宽松百搭", text(showing().findViewById(R.id.tv_clipboard_content)));
        // The member tab marks the new version.
        main.selectTab(main.binding.tabBar.getChildCount() - 1);
        BGABadgeImageView badge = main.findViewById(R.id.set_img);
        assertTrue(badge.isShowBadge());
    }

    // The first start: the splash fetches the configuration and opens the guide, whose button
    // opens the main screen
    private static MainActivity firstStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        waitFor(() -> !ConfigCache.getConfig().h5_url.isEmpty());
        guide.findViewById(R.id.guide_start).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
