/*
 * Presenter over a CamDeleteSource backed by LocalAlbumTitles. deleteSelected only forwards the
 * model's selected names to the view and sends no request itself.
 */
package provider;

import app.cam.contract.CamDeletePresenter;
import app.cam.contract.CamDeleteSource;
import app.callatia.source.LocalAlbumTitles;

/**
 * The presenter of the GS camera album screen: gives it the titles of its tabs.
 */
public class PresenterProvider extends CamDeletePresenter {

    /**
     * Returns a new presenter on each call; nothing is shared.
     */
    public static PresenterProvider get() {
        return new PresenterProvider();
    }

    @Override
    public CamDeleteSource createModel() {
        return LocalAlbumTitles.create();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void deleteSelected() {
        view.showDeleted(model.getSelectedNames());
    }
}
