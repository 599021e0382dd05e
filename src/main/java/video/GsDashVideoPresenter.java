/*
 * Abstract presenter contract with CameraApi as its model and GsDashVideoView as its view.
 * Implementations supply refresh and page loading, plus two operations that work on the files
 * chosen in a GsCameraPhotoAdapter.
 */
package video;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.gallery.GsCameraPhotoAdapter;
import app.mvp.BasePresenter2;

/**
 * Videos of the GS camera, listed a page (20 files) at a time.
 */
public abstract class GsDashVideoPresenter extends BasePresenter2<CameraApi, GsDashVideoView> {

    /**
     * Loads the first page again.
     */
    public abstract void refresh();

    /**
     * Loads the listing page with this number; what counts as the first page is up to the
     * implementing class.
     */
    public abstract void loadPage(int page);

    /**
     * Deletes the selected files, then loads the first page again.
     */
    public abstract void loadFirstPage(GsCameraPhotoAdapter adapter, Activity activity);

    /**
     * Downloads the selected files that are not yet on the phone.
     */
    public abstract void showDialog(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter);
}
