/*
 * Counts started activities across the whole application and calls its listener on the edges of
 * that count. register is the only way to create one; nothing here unregisters the callbacks it
 * installs.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the listener when the app goes to the background (its last started activity stops) and
 * when it comes back to the foreground (an activity starts while none was started).
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onBackground();

        void onForeground();
    }

    private final Listener listener;
    /**
     * Number of activities between onStart and onStop.
     */
    private int started;

    private ForegroundTracker(Listener listener) {
        this.listener = listener;
    }

    public static void register(Application application, Listener listener) {
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(listener));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Fires only on the step from 0 to 1: with A started and then B started, only A's start
        // calls onForeground.
        if (started++ == 0) listener.onForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Fires only on the step from 1 to 0: after A stops the count is 1, and B stopping then
        // calls onBackground.
        if (--started == 0) listener.onBackground();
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
