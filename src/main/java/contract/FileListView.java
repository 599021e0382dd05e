/*
 * Callbacks to the Hi photo list view: separate lists for the front and rear folders, and two ways
 * to end the waiting state, hideLoading and dismissProgress.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * The Hi photo list page: a first load, a reload (pull to refresh), a failed load, and the list to
 * fetch again after a delete.
 */
public interface FileListView extends MvpView {

    void showFrontList(List<HiCameraDevice> files);

    void showRearList(List<HiCameraDevice> files);

    void hideLoading();

    void dismissProgress();
}
