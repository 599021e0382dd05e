/*
 * Builds presenters; each call returns a new object.
 */
package factory;

import androidx.fragment.app.FragmentActivity;

import app.cam.contract.CamSyncPresenter;
import app.cam.contract.CamSyncSource;
import app.callatia.source.ShortAlbumTitles;
import presenter.GsDashVideoPresenterImpl;
import video.GsDashVideoPresenter;

/**
 * Presenters of the camera album screens.
 */
public class PresenterFactory {

    /**
     * The MStar camera album screen's presenter: gives it the titles of its tabs.
     */
    public static CamSyncPresenter getInstance() {
        // The model is only a source of tab titles, so startSync asks the camera nothing.
        return new CamSyncPresenter() {
            @Override
            public CamSyncSource createModel() {
                return ShortAlbumTitles.create();
            }

            @Override
            public void onViewAttached() {
            }

            @Override
            public void startSync() {
                // Shows the names at once. view and model come from the base presenter and must
                // already be set when startSync runs.
                view.showSynced(model.getSyncNames());
            }
        };
    }

    /**
     * The GS camera's video tab presenter.
     */
    public static GsDashVideoPresenter create(FragmentActivity activity) {
        return new GsDashVideoPresenterImpl();
    }
}
