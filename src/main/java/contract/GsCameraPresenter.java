/*
 * Declares the GS photo tab's operations for a subclass: a first load, loading page by page, and
 * deleting or downloading what the adapter has selected, with CameraApi as the model.
 */
package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.gallery.GsCameraPhotoAdapter;
import app.mvp.BasePresenter2;

/**
 * Photos of the GS camera, listed a page (20 files) at a time.
 */
public abstract class GsCameraPresenter extends BasePresenter2<CameraApi, GsCameraView> {

    public abstract void loadFiles();

    public abstract void loadMoreFiles(int page);

    public abstract void deleteSelectedFiles(GsCameraPhotoAdapter adapter, Activity activity);

    public abstract void downloadSelectedFiles(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter);
}
