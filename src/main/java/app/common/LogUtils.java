package app.common;

public class LogUtils {

    public static void info(String msg){
        wc.g_2.b(msg);
    }

    public static void debug(String msg){
        wc.g_2.d(msg);
    }

    /**
     * Same output as debug.
     */
    public static void log(String msg) {
        debug(msg);
    }

}
