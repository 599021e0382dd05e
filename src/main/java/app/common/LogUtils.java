/*
 * Thin static wrappers over the orhanobut Logger; log is an alias for debug-level output.
 */
package app.common;

public class LogUtils {

    public static void info(String msg){
        com.orhanobut.logger.Logger.i(msg);
    }

    public static void debug(String msg){
        com.orhanobut.logger.Logger.d(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

}
