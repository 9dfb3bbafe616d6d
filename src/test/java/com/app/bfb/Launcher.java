/*
 * Walks the app's screens under Robolectric. main starts a local AppServer, sets the base-URL
 * system properties to paths on it, then runs the nested Run test through JUnitCore and exits with
 * its result. Run builds one activity, lets its main looper run five seconds of simulated time,
 * saves a PNG and the visible text, then opens whichever activity that screen asked to start,
 * until none is asked for or MAX_SCREENS is reached.
 */
package com.app.bfb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bfb.stubserver.AppServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run (not a test): under Robolectric, starts the server stand-in and points
 * the app's base URLs at it, starts the manifest's launcher activity, or the activity named by -Dscreen with the extras of -Dextras (key=value,key=value),
 * follows it to each screen it opens, and writes a PNG and the visible text of each under
 * target/screens. README.md gives the commands.
 */
public class Launcher {
    /**
     * Caps the chain, so screens that start each other in a loop still end; file prefixes run from
     * 01 to 08.
     */
    private static final int MAX_SCREENS = 8;

    public static void main(String[] args) throws IOException {
        String base = new AppServer().start();
        // Each domain gets its own path on the one server, so a base of B gives B + "/order/" for
        // order; all are set before the run starts.
        for (String domain : new String[]{"member", "order", "other"}) {
            System.setProperty("bfb.baseUrl." + domain, base + "/" + domain + "/");
        }
        // The hosts that ApiService2 names in full, and Taobao's image host, go to the stand-in too.
        System.setProperty("bfb.baseUrl.h5api.m.taobao.com", base + "/other/");
        System.setProperty("bfb.baseUrl.img.alicdn.com", base + "/other/");
        System.setProperty("bfb.baseUrl.event.backend.example", base + "/other/");
        // JUnitCore drives Run so that Robolectric's runner sets up the Android environment; each
        // failure is printed as a stack trace.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status is 0 only when the run had no failures, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            // The output folder can be moved with -Dscreens.
            File dir = new File(System.getProperty("screens", "target/screens"));
            dir.mkdirs();
            Intent intent = firstIntent();
            // Ends when a screen starts no activity or after MAX_SCREENS screens.
            for (int i = 1; intent != null && i <= MAX_SCREENS; i++) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible before the
                // looper is idled.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                idle();
                // Names are zero-padded so files sort in visiting order: the third screen becomes
                // 03- followed by its class's simple name.
                String name = String.format("%02d-%s", i, type.getSimpleName());
                save(activity, new File(dir, name + ".png"));
                Files.write(new File(dir, name + ".txt").toPath(),
                        visibleText(activity.getWindow().getDecorView()).getBytes(StandardCharsets.UTF_8));
                System.out.println("screen " + name + " -> " + dir.getPath());
                // Each call consumes one intent the app asked to start; Robolectric only records
                // these, so this loop is what opens the next screen.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }

        private static Intent firstIntent() {
            // An empty -Dscreen means the manifest's launcher activity is used.
            String screen = System.getProperty("screen", "");
            if (screen.isEmpty()) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(main, 0).get(0);
                return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    screen.contains(".") ? screen : "com.app.bfb.activity." + screen);
            // Extras are all strings: -Dextras=id=7,from=push gives id "7" and from "push".
            // Splitting at the first '=' lets a value hold more '=', and a pair with no key,
            // including the empty string an unset property yields, is skipped.
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            return intent;
        }

        /** Lets the screen's posted and delayed work (countdowns, replies) run. */
        private static void idle() {
            // Advances the paused main looper's clock by five seconds and runs what falls due,
            // without spending real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        private static void save(Activity activity, File file) throws IOException {
            View root = activity.getWindow().getDecorView();
            // A decor view not yet laid out is measured and laid out at 1080 by 1920 so
            // createBitmap never gets a zero size.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private static String visibleText(View view) {
            // A view that is not visible hides its whole subtree; the rest is collected
            // depth-first in child order, one line per TextView with text, which includes buttons'
            // labels.
            if (view.getVisibility() != View.VISIBLE) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                text.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    text.append(visibleText(group.getChildAt(i)));
                }
            }
            return text.toString();
        }
    }
}
