/*
 * Declares what a JL emergency-video presenter supplies on top of a VideoModel and a VideoView.
 * Callers reach it only through these abstract methods.
 */
package contract;

import androidx.fragment.app.FragmentManager;

import adapter.GalleryAdapter;
import app.mvp.BasePresenter2;

/**
 * Emergency videos of the JL camera: list both camera folders, download the selected ones.
 */
public abstract class VideoPresenter extends BasePresenter2<VideoModel, VideoView> {

    public abstract void loadRemoteVideos();

    /**
     * Reloads the list; with true the result goes to the view as a refresh.
     */
    public abstract void setAutoRefresh(boolean refresh);

    public abstract void downloadSelected(FragmentManager fragmentManager, GalleryAdapter adapter);

    /**
     * The player's result for a file it deleted ("mLocal" of its result).
     */
    public abstract void onMessage(String msg);

    public abstract void clearState();

    /**
     * Does nothing unless overridden, so the first list has to come from loadRemoteVideos.
     */
    @Override
    public void onViewAttached() {
    }
}
