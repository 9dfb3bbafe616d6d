/*
 * Checks under Robolectric that the app starts through its manifest. The application object must
 * be the one held in MainApplication.instance. The launcher intent for the app's own package must
 * resolve to SplashActivity. Starting that activity by its resolved class name must put at least
 * one view into its content frame.
 */
package com.app.bfb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherActivityStartsThroughTheManifestAndShowsItsScreen() throws Exception {
        // This passes only if the application's startup code stored the very object that
        // Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.instance);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals("com.app.bfb.activity.SplashActivity", info.activityInfo.name);

        // The class is loaded by the resolved name rather than named directly, so the launch
        // follows what the manifest declares.
        Activity splash = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }
}
