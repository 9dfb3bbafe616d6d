package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The app's event log: each event with its properties goes to the debug log.
 */
public class Analytics {

    public static void trackEvent(String name, String key, String value) {
        trackEvent(name, Collections.singletonMap(key, value));
    }

    public static void trackEvent(String name, Map<String, String> properties) {
        DebugLog.log("event " + name + " " + properties);
    }
}
