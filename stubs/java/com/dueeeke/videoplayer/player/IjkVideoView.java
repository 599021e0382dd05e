// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoEditListener;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Video view that keeps its URL, config, controller and play state and reports state changes to
 * its listeners. It decodes nothing: the position is the time spent in the playing state and the
 * video size stays 0x0.
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private PlayerConfig playerConfig;
    private BaseVideoController controller;
    private OnVideoEditListener editListener;
    private int screenScale;
    private int playState = STATE_IDLE;
    private long playedMs;
    private long playingSince;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Member of the modified library copy: the listener gets the position marked on the controller. */
    public void setVideoEdit(OnVideoEditListener editListener) {
        this.editListener = editListener;
    }

    public void markEditTime() {
        if (editListener != null) {
            long seconds = getCurrentPosition() / 1000;
            editListener.onTimeMarked(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_IDLE) {
            prepare();
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    /** Prepares the current URL again, keeping the position. */
    public void refresh() {
        prepare();
    }

    public void stopPlayback() {
        release();
    }

    public void release() {
        setPlayState(STATE_IDLE);
        playedMs = 0;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return playState == STATE_PLAYING ? playedMs + SystemClock.uptimeMillis() - playingSince : playedMs;
    }

    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    /**
     * The library's prepare creates a player and opens the URL; here nothing is loaded, and on the
     * next pass of the view's message queue the state moves to PREPARED and then PLAYING, so the
     * buffering, error and completion states never occur.
     */
    private void prepare() {
        if (url == null || url.isEmpty()) {
            return;
        }
        setPlayState(STATE_PREPARING);
        post(() -> {
            if (playState == STATE_PREPARING) {
                setPlayState(STATE_PREPARED);
                setPlayState(STATE_PLAYING);
            }
        });
    }

    private void setPlayState(int state) {
        if (state == playState) {
            return;
        }
        if (playState == STATE_PLAYING) {
            playedMs += SystemClock.uptimeMillis() - playingSince;
        }
        if (state == STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
        }
        playState = state;
        // Only onPlayStateChanged is called; onPlayerStateChanged, which the library sends on
        // switches between normal, full-screen and tiny-window modes, never fires here.
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
