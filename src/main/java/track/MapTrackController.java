/*
 * Ties a Mapbox MapView to an IjkVideoView. start() stores both views, shows the map, runs it
 * through create, start and resume, loads the streets style and starts listening to the player.
 * release() removes the listener, then pauses, stops and destroys the map. start() must run before
 * resume() or release(), because both use the views it stores.
 */
package track;

import android.app.Activity;
import android.view.View;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.Style;

import app.common.LogUtils;

/**
 * Shows the Mapbox map under a playing local video. The map runs while the video plays: a pause
 * of the player pauses the map, resume() (the player playing again) resumes it, release() ends it.
 */
public class MapTrackController {
    private final String videoUrl;
    private MapView mapView;
    private IjkVideoView videoView;

    /**
     * Only the play-state callback acts, and only on a pause. Playing again does nothing here, so
     * the owner must call resume().
     */
    private final OnVideoViewStateChangeListener playerListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == IjkVideoView.STATE_PAUSED) {
                mapView.onPause();
            }
        }
    };

    public MapTrackController(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void start(Activity activity, MapView mapView, IjkVideoView videoView) {
        LogUtils.info("map track of " + videoUrl);
        this.mapView = mapView;
        this.videoView = videoView;
        mapView.setVisibility(View.VISIBLE);
        // Null because there is no saved map state to restore.
        mapView.onCreate(null);
        mapView.onStart();
        mapView.onResume();
        // The style is applied asynchronously once the map is ready. The video URL is only logged;
        // nothing from it is drawn on the map.
        mapView.getMapAsync(map -> map.setStyle(Style.MAPBOX_STREETS));
        videoView.addOnVideoViewStateChangeListener(playerListener);
    }

    public void resume() {
        mapView.onResume();
    }

    public void release() {
        // The listener is removed first, so a pause raised while the player is torn down cannot
        // reach a destroyed map.
        videoView.removeOnVideoViewStateChangeListener(playerListener);
        mapView.onPause();
        mapView.onStop();
        mapView.onDestroy();
    }
}
