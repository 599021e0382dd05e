/*
 * Base for camera-album presenters. Subclasses supply the service through createApi and implement
 * the paging, download and delete steps. createModel keeps that service in api as well as
 * returning it as the model.
 */
package presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.mvp.BasePresenter2;

import camera.gallery.PhotoGalleryAdapter;

/**
 * Presenter of the MStar camera video page: its model is the camera API it creates (kept in api),
 * it pages the camera's video folders, downloads and deletes the selected videos.
 */
public abstract class BaseAlbumPresenter extends BasePresenter2<CameraApi, AlbumListView> {

    /**
     * The same object createModel returns, stored so subclasses can call it with its own type;
     * null until createModel runs.
     */
    protected CameraApi api;

    public abstract CameraApi createApi();

    @Override
    public CameraApi createModel() {
        api = createApi();
        return api;
    }

    /**
     * Attaching a view starts no request; loading waits for showFiles, refresh or loadPage.
     */
    @Override
    public void onViewAttached() {
    }

    public abstract void release();

    public abstract void showFiles();

    public abstract void refresh();

    public abstract void loadPage(int page);

    public abstract void download(FragmentManager fragmentManager, PhotoGalleryAdapter adapter);

    public abstract void delete(PhotoGalleryAdapter adapter, Activity activity);
}
