/*
 * Declares what a JL photo presenter supplies on top of a PhotoModel and a PhotoView. Callers
 * reach it only through these abstract methods.
 */
package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.GalleryAdapter;
import app.mvp.BasePresenter2;

/**
 * Photos of the JL camera: list both camera folders, delete or download the selected ones.
 */
public abstract class PhotoPresenter extends BasePresenter2<PhotoModel, PhotoView> {

    public abstract void loadRemotePhotos();

    /**
     * Reloads the list; with true the result goes to the view as a refresh.
     */
    public abstract void setAutoRefresh(boolean refresh);

    public abstract void deleteSelected(GalleryAdapter adapter, Activity activity);

    public abstract void downloadSelected(FragmentManager fragmentManager, GalleryAdapter adapter);

    public abstract void clearState();

    /**
     * Does nothing unless overridden, so the first list has to come from loadRemotePhotos.
     */
    @Override
    public void onViewAttached() {
    }
}
