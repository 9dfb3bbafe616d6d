/*
 * Looks up packages through the PackageManager and turns a missing package into a plain return
 * value instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * This app's version, and other apps on the device.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives "" if the app's own package can't be found.
            return "";
        }
    }

    /**
     * Gives true exactly when the package manager has info for packageName.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
