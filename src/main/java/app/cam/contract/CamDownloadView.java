/*
 * MvpView extension whose one callback receives an array of downloaded file names.
 */
package app.cam.contract;

import app.mvp.MvpView;

public interface CamDownloadView extends MvpView {
    void showDownloaded(String[] files);
}
