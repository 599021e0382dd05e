/*
 * Declares what a Hi photo presenter supplies on top of a FileModel and a FileListView. The page
 * reaches it only through these abstract methods.
 */
package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.DeviceAdapter;

import app.mvp.BasePresenter2;

/**
 * Presenter of the Hi photo list page: loads the front (and rear) photo folders, downloads and
 * deletes the selected files. Loading starts when the page asks for it.
 */
public abstract class Presenter extends BasePresenter2<FileModel, FileListView> {

    public abstract void refreshList();

    public abstract void loadList();

    public abstract void release();

    public abstract void downloadFiles(FragmentManager fragmentManager, DeviceAdapter adapter);

    public abstract void refreshFiles(boolean rearMode);

    public abstract void deleteSelected(DeviceAdapter adapter, Activity activity);

    /**
     * Does nothing unless overridden, so attaching the view triggers no request.
     */
    @Override
    public void onViewAttached() {
    }
}
