/*
 * MvpView extension whose one callback receives an array of file-name strings.
 */
package app.cam.contract;

import app.mvp.MvpView;

public interface CamDeleteView extends MvpView {
    void showDeleted(String[] files);
}
