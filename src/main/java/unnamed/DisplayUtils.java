/*
 * Converts dp values to pixels and reads the screen size from the display metrics. The dp helpers
 * round to the nearest pixel by adding 0.5 before the int cast, and dpToPxAppContext reads the
 * application instance, so it needs no caller context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.bfb.MainApplication;

public class DisplayUtils {

    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, so 6 px; the truncating cast alone
        // would round 5.5 down to 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPxAppContext(float dp) {
        float density = MainApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
