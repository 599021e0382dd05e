/*
 * Same paging and delete flow as the photo presenter, over the camera's Normal folder and with
 * this screen's view callbacks. refresh loads page 0 into files, and loadPage appends later pages
 * until one comes back empty. loadFirstPage deletes the selected entries and then refreshes;
 * showDialog opens the shared download dialog for the selection.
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
import loading.LoadingDialog;
import video.GsDashVideoPresenter;

/**
 * Videos of the GS camera's "Normal" folder; downloads go to Download/Lingdu/Movie.
 */
public class GsDashVideoPresenterImpl extends GsDashVideoPresenter {
    private final List<GsCameraDevice> files = new ArrayList<>();

    @Override
    public CameraApi createModel() {
        return GsFiles.service();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void refresh() {
        // Replaces files with page 0 and dismisses any loading dialog left by loadFirstPage.
        disposables.add(GsFiles.page(model, "Normal", 0).subscribe(page -> {
            LoadingDialog.dismiss();
            files.clear();
            files.addAll(page);
            view.showRefreshResult(new ArrayList<>(files));
        }, this::onLoadError));
    }

    @Override
    public void loadPage(int page) {
        disposables.add(GsFiles.page(model, "Normal", page).subscribe(more -> {
            // An empty page, including one emptied by the size filter, ends paging and leaves
            // files as it was.
            if (more.isEmpty()) {
                view.onLoadMoreEnd();
                return;
            }
            files.addAll(more);
            view.updateDevices(new ArrayList<>(files));
        }, this::onLoadError));
    }

    @Override
    public void loadFirstPage(GsCameraPhotoAdapter adapter, Activity activity) {
        LoadingDialog.show(activity, R.string.main_loading);
        disposables.add(GsFiles.deleteSelected(model, adapter).subscribe(replies -> {
            EventBus.getDefault().post(10004, 996);
            view.showMessage(activity.getString(R.string.album_del_done));
            refresh();
        }, error -> {
            onLoadError(error);
            refresh();
        }));
    }

    @Override
    public void showDialog(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter) {
        // Only selected entries not already saved in the target folder are downloaded; with none,
        // no dialog appears.
        GsFiles.downloadSelected(fragmentManager, adapter, "Movie");
    }

    private void onLoadError(Throwable error) {
        LoadingDialog.dismiss();
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }
}
