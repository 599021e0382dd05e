// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {
    private int videoConfiguration;

    /**
     * Wraps no ijkplayer instance, and the context is ignored.
     */
    public IjkPlayer(Context context) {
    }

    /** Member of the modified library copy the app was built with: a per-camera option set id. */
    public void setVideoConfiguration(int videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }
}
