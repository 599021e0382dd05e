/*
 * Loads the model's folder listing when the view attaches and on refreshFiles, and delivers it to
 * the view on the main thread.
 */
package album;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

import app.mvp.BasePresenter2;

/**
 * Lists the model's folder when the view attaches (loadFiles), and again on refreshFiles.
 */
public abstract class LocalFilesPresenter<V extends LocalFilesView> extends BasePresenter2<LocalFileModel, V> {

    @Override
    public void onViewAttached() {
        loadFiles();
    }

    public void loadFiles() {
        // The subscription goes into disposables so it can be dropped together with the presenter.
        disposables.add(model.listFiles().subscribe(files -> {
            // onListed runs before the view is told, so any state it builds is ready when the rows
            // appear.
            onListed(files);
            view.onLocalFilesLoaded(files);
        }));
    }

    public void refreshFiles() {
        disposables.add(model.listFiles().subscribe(files -> {
            onListed(files);
            view.onLocalFilesRefreshed(files);
        }));
    }

    protected void onListed(List<CalveRelFileLocal> files) {
    }
}
