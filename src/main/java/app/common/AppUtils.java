/*
 * Static helpers that pass through to GlobalApplication for the app context, a Handler and the
 * main thread id. runOnMainThread uses these to run a Runnable either inline or by posting it.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import cn.com.privemex.global.GlobalApplication;

public class AppUtils {

    public static boolean isMainThread() {
        // Compares the calling thread's id from Process.myTid with the id that GlobalApplication
        // recorded.
        return Process.myTid() == getMainThreadId();
    }

    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            // A posted runnable runs later, when the handler's looper reaches it, so the caller
            // does not wait for it. An inline run finishes before this method returns.
            getHandler().post(r);
        }
    }

    public static Context getContext() {
        return GlobalApplication.getContext();
    }

    public static Handler getHandler() {
        return GlobalApplication.getHandler();
    }

    public static int getMainThreadId() {
        return GlobalApplication.getThreadId();
    }

}
