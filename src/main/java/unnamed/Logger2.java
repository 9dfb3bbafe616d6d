package unnamed;

import android.util.Log;

/**
 * The app's debug log.
 */
public class Logger2 {

    public static void log(String message) {
        Log.d("Logger2", message);
    }
}
