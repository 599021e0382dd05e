/*
 * Presenter for local emergency clips, read from the "Ro" folder.
 */
package album;

/**
 * Local emergency (locked) clips, downloaded into "Ro".
 */
public class LocalEmerPresenter extends LocalFilesPresenter<LocalEmerView> {

    @Override
    public LocalFileModel createModel() {
        return new LocalFileModel("Ro");
    }
}
