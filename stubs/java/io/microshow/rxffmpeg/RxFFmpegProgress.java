// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg:4.9.0, not served by the registry here): only the members this app calls.
package io.microshow.rxffmpeg;

/** One report of a running command: its state and, while running, how far it got. */
public class RxFFmpegProgress {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_CANCEL = 3;

    public int state;
    public int progress;
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
