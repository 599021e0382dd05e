/*
 * Keeps one static list of live activities so that every screen can be finished together.
 */
package x4;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, added when created and removed when destroyed (GlobalApplication's
 * lifecycle callbacks), so the app can close them all at once.
 */
public class AppManager {
    /**
     * Shared by all callers; insertion order is creation order, and exitApp walks it backwards.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity, the newest first.
     */
    public static void exitApp() {
        // Walks indices from the end, so with three activities it finishes index 2, then 1, then
        // 0; finish only asks each activity to close.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
