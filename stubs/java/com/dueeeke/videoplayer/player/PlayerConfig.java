// Stand-in for DKPlayer (com.github.dueeeke.dkplayer:dkplayer-java 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean usingSurfaceView;
    public final boolean autoRotate;
    public final AbstractPlayer player;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        autoRotate = builder.autoRotate;
        player = builder.player;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean autoRotate;
        private AbstractPlayer player;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer player) {
            this.player = player;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
