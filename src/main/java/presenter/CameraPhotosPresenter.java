/*
 * Presenter over a CamCommandSource that turns a camera command reply into a view call. Any reply,
 * whatever its content, sends the view to showEmpty; a failure only hides the loading indicator.
 */
package presenter;

import app.callatia.source.CamCommandSource;
import app.cam.contract.CamListPresenter;
import app.cam.contract.CamListSource;

/**
 * Nova camera album: clear() hands the tab titles to the view; loadPage sends a camera command
 * (1, 3001, 1 switches the camera back to movie mode) and, once the camera answers, the view leaves
 * the album through showEmpty.
 */
public class CameraPhotosPresenter extends CamListPresenter {

    public static CameraPhotosPresenter newInstance() {
        return new CameraPhotosPresenter();
    }

    @Override
    public CamListSource createModel() {
        // Creates a new source each time createModel is called.
        return CamCommandSource.create();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void clear() {
        view.showFiles(model.getFileNames());
    }

    @Override
    public void loadPage(int start, int end, int slot) {
        // Kept in disposables with the other subscriptions. The reply body is not read: only
        // whether the command succeeded matters.
        disposables.add(model.fetchList(start, end, slot)
                .subscribe(bean -> view.showEmpty(), e -> view.hideLoading()));
    }
}
