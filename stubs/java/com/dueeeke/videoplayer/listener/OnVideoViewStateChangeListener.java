// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
