package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.bfb.MainApplication;

/**
 * The signed-in user and the small per-user settings, kept in shared preferences.
 */
public class UserManager {

    static SharedPreferences prefs() {
        return MainApplication.instance.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * "" when no one is signed in.
     */
    public static String getUserId() {
        return prefs().getString("uid", "");
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static int getAdShowCount(String imgId) {
        return prefs().getInt("ad_show_count_" + imgId, 0);
    }

    public static void setAdShowCount(String imgId, int count) {
        prefs().edit().putInt("ad_show_count_" + imgId, count).apply();
    }

    public static String getLastClipboardCode() {
        return prefs().getString("last_clipboard_code", "");
    }

    public static void saveLastClipboardCode(String code) {
        prefs().edit().putString("last_clipboard_code", code).apply();
    }

    /**
     * The configuration's Last-Modified, sent back as If-Modified-Since.
     */
    public static String getConfigLastModified() {
        return prefs().getString("config_last_modified", "");
    }

    public static void setConfigLastModified(String lastModified) {
        prefs().edit().putString("config_last_modified", lastModified).apply();
    }

    /**
     * When the version was last checked at start.
     */
    public static long getUpdateCheckTime() {
        return prefs().getLong("update_check_time", 0L);
    }

    /**
     * 0 makes the next version check run at once.
     */
    public static void setUpdateCheckTime(long time) {
        prefs().edit().putLong("update_check_time", time).apply();
    }

    /**
     * Whether the first-run introduction was shown.
     */
    public static boolean isGuideShown() {
        return prefs().getBoolean("guide_shown", false);
    }

    public static void setGuideShown() {
        prefs().edit().putBoolean("guide_shown", true).apply();
    }

    /**
     * The customer tag given to the JD pages: the user's id.
     */
    public static String getCustomerInfo() {
        return getUserId();
    }

    /**
     * The share of a goods' commission that goes to the user, from the configuration (tao_rate).
     */
    public static double getRebateRate() {
        return ConfigCache.getConfig().tao_rate;
    }
}
