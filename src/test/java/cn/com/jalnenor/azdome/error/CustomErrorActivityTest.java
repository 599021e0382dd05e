/*
 * Runs CustomErrorActivity under Robolectric with the extras the crash library puts in its intent:
 * a fake stack trace and the library's current config. It checks that the trace shows in the
 * details view, that Copy puts it on the clipboard and shows a toast, and that Restart starts
 * MainActivity. The library ends the process after restarting. A temporary SecurityManager turns
 * that exit into an exception the test catches, and the old manager is restored afterwards.
 */
package cn.com.jalnenor.azdome.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/** S6: the crash screen shows the error, copies it, and restarts the app on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {
    // How the crash library hands the crash to its error screen.
    private static final String EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE";
    private static final String EXTRA_CONFIG = "cat.ereza.customactivityoncrash.EXTRA_CONFIG";

    @Test
    public void showsCopiesAndRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        // The trace contains "boom", which the later checks look for in the details view and on
        // the clipboard.
        Intent crash = new Intent(app, CustomErrorActivity.class)
                .putExtra(EXTRA_STACK_TRACE, "java.lang.IllegalStateException: boom\n\tat Demo.run(Demo.java:1)")
                .putExtra(EXTRA_CONFIG, CustomActivityOnCrash.getConfig());
        ActivityController<CustomErrorActivity> controller =
                Robolectric.buildActivity(CustomErrorActivity.class, crash).setup();
        CustomErrorActivity activity = controller.get();

        TextView details = activity.findViewById(R.id.error_details);
        assertTrue(details.getText().toString().contains("IllegalStateException: boom"));

        // Copy is checked through the real clipboard service and through the exact text of the
        // latest toast.
        activity.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom"));
        assertEquals("复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The library ends the crashed process after starting the restart screen.
        SecurityManager previous = System.getSecurityManager();
        // Any exit throws SecurityException, so the JVM running the tests survives.
        // checkPermission allows everything else, including restoring the previous manager in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.findViewById(R.id.restart_button).performClick();
            // Reaching this line means the click returned without trying to exit the process.
            fail("the process should end after the restart");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so later tests run without the exit block.
            System.setSecurityManager(previous);
        }
        // The restart is read from the application shadow and is still recorded after the exit was
        // blocked.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
