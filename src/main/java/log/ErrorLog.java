/*
 * Routes debug lines to LogUtils.debug.
 */
package log;

import app.common.LogUtils;

/** Writes a diagnostic line to the app's log; with args, the message is a String.format pattern. */
public class ErrorLog {
    public static void d(String message, Object... args) {
        // Without args the text is logged unformatted, so a stray % cannot make String.format
        // throw.
        LogUtils.debug(args.length == 0 ? message : String.format(message, args));
    }
}
