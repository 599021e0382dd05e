/*
 * Pages the camera's photo folder through GsFiles and keeps the loaded entries in files. Each
 * further page is appended, and the view always gets a copy of the whole list. loadFiles resets
 * the list from page 0; loadMoreFiles adds page n, and an empty page means the end. Deleting shows
 * a loading dialog, deletes through GsFiles, then reloads page 0 whether or not the delete failed,
 * and that reload dismisses the dialog.
 */
package presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.camera.api.CameraApi;
import app.common.ToastUtils;
import app.gallery.GsCameraPhotoAdapter;
import bus.EventBus;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;
import contract.GsCameraPresenter;
import loading.LoadingDialog;

/**
 * Photos of the GS camera's "Photo" folder; downloads go to Download/Lingdu/Photo.
 */
public class GsCameraPresenterImpl extends GsCameraPresenter {
    /**
     * Owned here and handed out only as copies, so the view cannot change the paged list; only a
     * first-page load clears it.
     */
    private final List<GsCameraDevice> files = new ArrayList<>();

    public static GsCameraPresenterImpl newInstance(Activity activity) {
        return new GsCameraPresenterImpl();
    }

    @Override
    public CameraApi createModel() {
        return GsFiles.service();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void loadFiles() {
        // Dismisses any loading dialog that deleteSelectedFiles showed. The list is replaced, not
        // appended, so a reload after a delete drops entries the camera no longer has.
        disposables.add(GsFiles.page(model, "Photo", 0).subscribe(page -> {
            LoadingDialog.dismiss();
            files.clear();
            files.addAll(page);
            view.onFilesLoaded(new ArrayList<>(files));
        }, this::onLoadError));
    }

    @Override
    public void loadMoreFiles(int page) {
        disposables.add(GsFiles.page(model, "Photo", page).subscribe(more -> {
            // An empty page leaves files untouched and tells the view to stop. With 20 per page,
            // 45 files give pages 0 to 2, and page 3 comes back empty. A page whose entries all
            // have size "0" also filters down to empty and ends paging.
            if (more.isEmpty()) {
                view.onNoMoreData();
                return;
            }
            files.addAll(more);
            view.onMoreFilesLoaded(new ArrayList<>(files));
        }, this::onLoadError));
    }

    @Override
    public void deleteSelectedFiles(GsCameraPhotoAdapter adapter, Activity activity) {
        LoadingDialog.show(activity, R.string.main_loading);
        disposables.add(GsFiles.deleteSelected(model, adapter).subscribe(replies -> {
            // Posts the same bus values the download path posts after saving files.
            EventBus.getDefault().post(10004, 996);
            view.showMessage(activity.getString(R.string.album_del_done));
            // The list is reloaded on both outcomes, because some files may already be gone when a
            // later request fails and ends the chain.
            loadFiles();
        }, error -> {
            onLoadError(error);
            loadFiles();
        }));
    }

    @Override
    public void downloadSelectedFiles(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter) {
        GsFiles.downloadSelected(fragmentManager, adapter, "Photo");
    }

    /**
     * Shared error path for paging and delete: it closes any loading dialog and shows one generic
     * toast; the error itself is not shown.
     */
    private void onLoadError(Throwable error) {
        LoadingDialog.dismiss();
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }
}
