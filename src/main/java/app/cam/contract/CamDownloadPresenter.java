/*
 * Binds BasePresenter2 to the download source and view; subclasses must implement
 * downloadSelected.
 */
package app.cam.contract;

import app.mvp.BasePresenter2;

public abstract class CamDownloadPresenter extends BasePresenter2<CamDownloadSource, CamDownloadView> {
    public abstract void downloadSelected();
}
