/*
 * MvpView extension whose one callback receives an array of synced file names.
 */
package app.cam.contract;

import app.mvp.MvpView;

public interface CamSyncView extends MvpView {
    void showSynced(String[] files);
}
