// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.listener;

/** From the modified library copy: receives the play position ("mm:ss") marked on the controller. */
public interface OnVideoEditListener {
    void onTimeMarked(String time);
}
