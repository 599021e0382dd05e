/*
 * Extends BasePresenter2 so that the model a subclass builds in createApi is also kept in api, and
 * leaves view attachment empty; the paging, download and delete work is all abstract.
 */
package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.mvp.BasePresenter2;

import camera.gallery.PhotoGalleryAdapter;

/**
 * Presenter of the MStar camera photo page: its model is the camera API it creates (kept in api),
 * it pages the camera's photo folders, downloads and deletes the selected photos.
 */
public abstract class BasePresenter<A, V> extends BasePresenter2<A, V> {

    protected A api;

    public abstract A createApi();

    @Override
    public A createModel() {
        // The same object serves as both the base class's model and api, so subclasses can read it
        // through either.
        api = createApi();
        return api;
    }

    @Override
    public void onViewAttached() {
    }

    public abstract void release();

    public abstract void refreshList();

    public abstract void reload();

    public abstract void loadPage(int page);

    public abstract void downloadSelected(FragmentManager fragmentManager, PhotoGalleryAdapter adapter);

    public abstract void confirmDelete(PhotoGalleryAdapter adapter, Activity activity);
}
