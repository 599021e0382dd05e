/*
 * Sets out the JL camera video album's presenter: list loading, refresh, delete and download of
 * selected rows, each to be filled in by a subclass.
 */
package album;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.GalleryAdapter;
import app.mvp.BasePresenter2;
import contract.JlAlbumView;

/**
 * Videos of the JL camera: list both camera folders, delete or download the selected ones.
 */
public abstract class AlbumBasePresenter extends BasePresenter2<AlbumModel, JlAlbumView> {

    public abstract void refresh();

    /**
     * Reloads the list; with true the result goes to the view as a refresh.
     */
    public abstract void setFreshFlag(boolean refreshing);

    public abstract void delete(GalleryAdapter adapter, Activity activity);

    public abstract void download(FragmentManager fragmentManager, GalleryAdapter adapter);

    /**
     * Sends the file-list command 4003 with the given argument.
     */
    public abstract void fetchCamList(String str);

    /**
     * The player's result for a file it deleted ("mLocal" of its result); the view removes the
     * row itself, the list is read again on the next load.
     */
    public void onFileDeleted(String localPath) {
    }
}
