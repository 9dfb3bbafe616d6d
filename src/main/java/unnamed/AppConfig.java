package unnamed;

import android.provider.Settings;

import com.app.bfb.MainApplication;

public class AppConfig {

    /**
     * The id crash reports carry while no one is signed in: the device's Android id.
     */
    public static String getDefaultUserId() {
        return Settings.Secure.getString(MainApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
