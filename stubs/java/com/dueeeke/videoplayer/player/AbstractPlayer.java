// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

/** Base type of the players a PlayerConfig can carry; the stand-in players decode nothing. */
public abstract class AbstractPlayer {
}
