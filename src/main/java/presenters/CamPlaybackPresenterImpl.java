/*
 * Presenter whose model is a DefaultAlbumTitles source. startPlayback forwards that source's
 * playback names to the view, and attaching a view starts nothing.
 */
package presenters;

import app.cam.contract.CamPlaybackPresenter;
import app.cam.contract.CamPlaybackSource;
import app.callatia.source.DefaultAlbumTitles;

/**
 * The presenter of the JL camera album screen: gives it the titles of its tabs.
 */
public class CamPlaybackPresenterImpl extends CamPlaybackPresenter {

    public static CamPlaybackPresenterImpl newInstance() {
        return new CamPlaybackPresenterImpl();
    }

    @Override
    public CamPlaybackSource createModel() {
        return DefaultAlbumTitles.create();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void startPlayback() {
        view.showPlayback(model.getPlaybackNames());
    }
}
