// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

/** Overlay that IjkVideoView hosts; it drives the view it is attached to. */
public abstract class BaseVideoController extends FrameLayout {
    protected IjkVideoView mediaPlayer;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's controller, this one is never told of play state changes.
     */
    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
