// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer extends AbstractPlayer {
    /**
     * Wraps no ExoPlayer, and the context is ignored.
     */
    public ExoMediaPlayer(Context context) {
    }
}
