/*
 * Wraps one Handler bound to the main Looper, so every posted task runs on the UI thread after its
 * delay, whichever thread posted it.
 */
package task;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks later on the main thread; remove cancels one pending task, removeAll(null) all. */
public class DelayedTaskRunner {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void removeAll(Object token) {
        // Null removes every pending task and message of this handler. A non-null token removes
        // only entries posted with that token, and postDelayed here posts without one.
        handler.removeCallbacksAndMessages(token);
    }
}
