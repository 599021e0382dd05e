/*
 * Pages the camera's Event folder into files through GsFiles. loadFiles replaces the list from
 * page 0, and loadMoreFiles appends page n until an empty page arrives. This screen offers no
 * delete; downloads go through the shared GsFiles dialog.
 */
package presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.camera.api.CameraApi;
import app.common.ToastUtils;
import app.gallery.GsCameraPhotoAdapter;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;
import contract.GsEmerPresenter;
import loading.LoadingDialog;

/**
 * Emergency videos of the GS camera's "Event" folder; downloads go to Download/Lingdu/Ro.
 */
public class GsEmerPresenterImpl extends GsEmerPresenter {
    /**
     * Holds every page loaded since the last loadFiles; the view receives copies only.
     */
    private final List<GsCameraDevice> files = new ArrayList<>();

    public static GsEmerPresenterImpl newInstance(FragmentActivity activity) {
        return new GsEmerPresenterImpl();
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
        disposables.add(GsFiles.page(model, "Event", 0).subscribe(page -> {
            LoadingDialog.dismiss();
            files.clear();
            files.addAll(page);
            // A copy is passed so later appends do not change the list the view already holds.
            view.onFilesLoaded(new ArrayList<>(files));
        }, this::onLoadError));
    }

    @Override
    public void loadMoreFiles(int page) {
        disposables.add(GsFiles.page(model, "Event", page).subscribe(more -> {
            // An empty page ends paging; this happens past the last file, or when every entry of
            // the page had size "0".
            if (more.isEmpty()) {
                view.onNoMoreData();
                return;
            }
            files.addAll(more);
            view.onMoreFilesLoaded(new ArrayList<>(files));
        }, this::onLoadError));
    }

    @Override
    public void downloadSelectedFiles(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter) {
        GsFiles.downloadSelected(fragmentManager, adapter, "Ro");
    }

    /**
     * Closes any loading dialog and shows one generic error toast for both paging calls.
     */
    private void onLoadError(Throwable error) {
        LoadingDialog.dismiss();
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }
}
