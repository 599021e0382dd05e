/*
 * MvpView callbacks for showing a file-name array, hiding loading, or showing empty.
 */
package app.cam.contract;

import app.mvp.MvpView;

public interface CamListView extends MvpView {
    void showFiles(String[] files);

    void hideLoading();

    void showEmpty();
}
