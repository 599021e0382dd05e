/*
 * These four calls are how HiFilesBasePresenter updates the list, and both list calls carry
 * HiCameraDevice entries.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * The Hi camera's emergency-file list: showFiles on a first load, showMoreFiles on a reload,
 * showEmpty when the camera could not be read, hideLoading once a delete has been sent (the view
 * reloads).
 */
public interface HiFilesView extends MvpView {
    void showFiles(List<HiCameraDevice> files);

    void showMoreFiles(List<HiCameraDevice> files);

    void showEmpty();

    void hideLoading();
}
