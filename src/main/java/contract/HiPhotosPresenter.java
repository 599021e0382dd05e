/*
 * One abstract operation over a CamPlaybackSource model, whose answer goes to
 * HiPhotosView.showTabs.
 */
package contract;

import app.cam.contract.CamPlaybackSource;
import app.mvp.BasePresenter2;

/**
 * The Hi camera album: hands the view the titles of its tabs (photos, videos, emergency videos).
 */
public abstract class HiPhotosPresenter extends BasePresenter2<CamPlaybackSource, HiPhotosView> {
    public abstract void loadTabTitles();
}
