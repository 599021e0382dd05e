/*
 * MvpView extension whose one callback receives an array of playback file names.
 */
package app.cam.contract;

import app.mvp.MvpView;

public interface CamPlaybackView extends MvpView {
    void showPlayback(String[] files);
}
