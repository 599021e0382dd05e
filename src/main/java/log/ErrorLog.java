package log;

import app.common.LogUtils;

/** Writes a diagnostic line to the app's log. */
public class ErrorLog {
    public static void d(String message) {
        LogUtils.debug(message);
    }
}
