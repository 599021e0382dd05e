/*
 * Receives the album's tab titles from HiPhotosPresenter as one array.
 */
package contract;

import app.mvp.MvpView;

public interface HiPhotosView extends MvpView {
    void showTabs(String[] titles);
}
