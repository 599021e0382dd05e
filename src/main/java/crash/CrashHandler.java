/*
 * Once installed as the default uncaught-exception handler, it writes one log entry with the
 * package name, the thread name and the full stack trace. It then passes the same thread and
 * throwable on.
 */
package crash;

import android.content.Context;
import android.util.Log;

import log.ErrorLog;

/**
 * Logs an uncaught exception with its thread, then hands it on to the handler installed before
 * this one (the crash screen's), so the crash screen still opens.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        // Captured at construction, so the instance must be built before it is installed as the
        // default. Built afterwards, it would capture itself and recurse.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ErrorLog.d(context.getPackageName() + " crashed in " + thread.getName() + ": "
                + Log.getStackTraceString(throwable));
        // With no earlier handler, the crash goes no further than the log.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
