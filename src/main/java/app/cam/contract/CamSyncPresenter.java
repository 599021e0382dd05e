/*
 * Binds BasePresenter2 to the sync source and view; subclasses must implement startSync.
 */
package app.cam.contract;

import app.mvp.BasePresenter2;

public abstract class CamSyncPresenter extends BasePresenter2<CamSyncSource, CamSyncView> {
    public abstract void startSync();
}
