// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg:4.9.0, not served by the registry here): only the members this app calls.
package io.microshow.rxffmpeg;

import android.util.Log;

import io.reactivex.Flowable;

/** The native FFmpeg runner is not bundled here, so there is never a running command to stop. */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private boolean debug;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Runs an FFmpeg command; with no native runner every run ends in an error. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] commands) {
        if (debug) {
            Log.d("RxFFmpeg", "run: " + String.join(" ", commands));
        }
        // The library runs the command natively and emits progress until it finishes. Here the
        // stream fails at once, so subscribers never see progress or finish.
        return Flowable.error(new Throwable("FFmpeg is not available"));
    }

    /** Stops the running command; with no native runner there is none, so this only logs. */
    public void exit() {
        if (debug) {
            Log.d("RxFFmpeg", "exit: no running command");
        }
    }
}
