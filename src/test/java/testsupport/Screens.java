/*
 * Builds each activity through Robolectric and puts its controller at the front of the list before
 * setup runs. As a result, close() (from try-with-resources or called by hand) walks them newest
 * first and then clears the list, so the instance can be reused.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opened, as the app starts them. close() destroys them, last first, so none
 * stays on the app's static bus for the next test (the JVM is shared).
 */
public final class Screens implements AutoCloseable {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(0, screen); // closed even if it fails on its way up
        // setup() takes the activity through create, start and resume until it is visible, and
        // only then does get() hand it back.
        return screen.setup().get();
    }

    @Override
    public void close() {
        for (ActivityController<?> screen : opened) screen.close();
        opened.clear();
    }
}
