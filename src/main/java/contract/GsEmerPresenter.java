/*
 * Pages the GS emergency videos like the photo presenter, with download but no delete; the model
 * is CameraApi and the view GsEmerView, and subclasses supply all three operations.
 */
package contract;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.gallery.GsCameraPhotoAdapter;
import app.mvp.BasePresenter2;

/**
 * Emergency videos of the GS camera, listed a page (20 files) at a time.
 */
public abstract class GsEmerPresenter extends BasePresenter2<CameraApi, GsEmerView> {

    public abstract void loadFiles();

    public abstract void loadMoreFiles(int page);

    public abstract void downloadSelectedFiles(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter);
}
