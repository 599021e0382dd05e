/*
 * Binds BasePresenter2 to CamDeleteSource and CamDeleteView; subclasses must implement
 * deleteSelected.
 */
package app.cam.contract;

import app.mvp.BasePresenter2;

public abstract class CamDeletePresenter extends BasePresenter2<CamDeleteSource, CamDeleteView> {
    public abstract void deleteSelected();
}
