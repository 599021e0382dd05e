/*
 * Binds BasePresenter2 to the playback source and view; subclasses must implement startPlayback.
 */
package app.cam.contract;

import app.mvp.BasePresenter2;

public abstract class CamPlaybackPresenter extends BasePresenter2<CamPlaybackSource, CamPlaybackView> {
    public abstract void startPlayback();
}
