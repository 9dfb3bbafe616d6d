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
        int width = metrics.widthPixels;
        return width;
    }

    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return height;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5, which gives 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        float r = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * r + 0.5f);
        return px;
    }

    /**
     * Same rounding as dpToPx, using the application context for callers without one.
     */
    public static int dpToPxAppContext(float dp) {
        float r = MainApplication.instance.getResources().getDisplayMetrics().density;
        int px = (int) (dp * r + 0.5f);
        return px;
    }

}
