/*
 * Runs the app by hand under Robolectric, starting the launcher activity named in the manifest.
 * For about six seconds it alternates real sleeps with main-looper idling and switches to each
 * activity the current one starts. At the end it prints the last activity's class and the text of
 * every visible TextView in its view tree. If the launcher class cannot be loaded, it prints a
 * note and returns early.
 */
package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * README's start command: starts the app as a phone does (the Application from the manifest, then
 * the launcher activity), lets its timers run, follows the screens it opens and prints what the
 * last one shows. Not part of the test suite (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> screen;
        try {
            // asSubclass throws ClassCastException if the launcher is not an Activity; only a
            // missing class is handled.
            screen = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Launcher " + launcher + " is not in the build yet (README, Left out).");
            return;
        }
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Twelve rounds of 500 ms real sleep plus 500 ms of virtual looper time, so timers of up
        // to about six seconds can fire.
        for (int step = 0; step < 12; step++) {
            // The app's timers run on real threads and post to the main thread.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Only the newest screen is polled, so a start made by an older activity is not
            // followed; each new screen is fully set up before the next round.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextScreen =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(nextScreen, next).setup().get();
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree; empty texts are not printed,
        // and children print depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
