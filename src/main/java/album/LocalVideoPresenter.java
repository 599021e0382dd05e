/*
 * Presenter for local normal recordings, read from the "Movie" folder.
 */
package album;

/**
 * Local normal recordings, downloaded into "Movie".
 */
public class LocalVideoPresenter extends LocalFilesPresenter<LocalVideoView> {

    @Override
    public LocalFileModel createModel() {
        return new LocalFileModel("Movie");
    }
}
