/*
 * Declares the operations a Hi video list presenter must supply on top of a MovieModel and a
 * MovieListView. Callers drive it only through these abstract methods.
 */
package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.DeviceAdapter;

import app.mvp.BasePresenter2;

/**
 * Presenter of the Hi video list page: loads the normal (and rear) video folders, downloads and
 * deletes the selected files, and tells the camera about a file deleted from the player.
 */
public abstract class MovieBasePresenter extends BasePresenter2<MovieModel, MovieListView> {

    public abstract void sendCommand(String cmd);

    public abstract void refreshList();

    public abstract void loadList();

    public abstract void release();

    public abstract void downloadFiles(FragmentManager fragmentManager, DeviceAdapter adapter);

    public abstract void setRearMode(boolean rearMode);

    public abstract void deleteSelected(DeviceAdapter adapter, Activity activity);

    /**
     * Does nothing unless a subclass overrides it, so attaching the view starts no load by itself.
     */
    @Override
    public void onViewAttached() {
    }
}
