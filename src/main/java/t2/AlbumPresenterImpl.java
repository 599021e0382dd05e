/*
 * Concrete album presenter. Its model comes from LocalAlbumTitles.create(), and once a view
 * attaches, the view is given the model's selected names as its titles.
 */
package t2;

import app.callatia.source.LocalAlbumTitles;
import app.cam.contract.CamDeleteSource;

import p1.AlbumPresenter;

/**
 * Hands the album_title array to the view as soon as it attaches.
 */
public class AlbumPresenterImpl extends AlbumPresenter {

    /**
     * Returns a new presenter on every call; no instance is shared.
     */
    public static AlbumPresenterImpl getInstance() {
        return new AlbumPresenterImpl();
    }

    @Override
    public CamDeleteSource createModel() {
        return LocalAlbumTitles.create();
    }

    @Override
    public void onViewAttached() {
        view.setTitles(model.getSelectedNames());
    }
}
