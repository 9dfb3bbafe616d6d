package com.app.bfb.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: SplashActivity goes on to MainActivity, whose tabs each show their fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWalkTest {

    @Test
    public void splashLeadsToMainAndEachTabShows() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int count = main.binding.tabBar.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            main.binding.tabBar.getChildAt(i).performClick();
            assertEquals(i, main.getCurrentTabIndex());
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertTrue(shown.isVisible());
        }
    }
}
