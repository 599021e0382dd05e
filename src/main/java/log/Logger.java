/*
 * Passes the message straight to LogUtils.log with no formatting.
 */
package log;

import app.common.LogUtils;

/** Writes a line to the app's log (logcat and the log files). */
public class Logger {
    public static void log(String message) {
        LogUtils.log(message);
    }
}
