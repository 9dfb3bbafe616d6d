/*
 * Counts started activities across the app, and treats the count going from 0 to 1 as coming to
 * the foreground and from 1 to 0 as going to the background. Only the start and stop callbacks
 * have a body. Each listener is told on every such change.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app comes to the foreground (its first started activity) and goes
 * to the background (its last one stopped). MainApplication registers it for the activity
 * lifecycle.
 */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * The number of activities started and not yet stopped.
     */
    private int startedCount;

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * There is no removal and no duplicate check, so a listener added twice gets each event twice
     * and stays for the life of the process.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment fires only on the change from 0 to 1; for example, when A starts
        // (count 1) listeners fire, and when B then starts (count 2) they don't.
        if (startedCount++ == 0) {
            // The loop runs over a copy, so a listener can add listeners during the callback
            // without a ConcurrentModificationException.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement fires only when the last started activity stops, so one screen
        // stopping while another is started gives no event.
        if (--startedCount == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
