/*
 * Presenter for the album tabs that takes its titles from DefaultAlbumTitles and shows them only
 * when loadTabTitles is called.
 */
package impl;

import app.cam.contract.CamPlaybackSource;
import app.callatia.source.DefaultAlbumTitles;
import contract.HiPhotosPresenter;

/**
 * Takes the tab titles from the album_title array.
 */
public class HiPhotosPresenterImpl extends HiPhotosPresenter {

    public static HiPhotosPresenterImpl newInstance() {
        return new HiPhotosPresenterImpl();
    }

    @Override
    public CamPlaybackSource createModel() {
        // Each call returns a new DefaultAlbumTitles source.
        return DefaultAlbumTitles.create();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void loadTabTitles() {
        // Passes the playback names to the view unchanged; model and view are fields inherited
        // from HiPhotosPresenter.
        view.showTabs(model.getPlaybackNames());
    }
}
