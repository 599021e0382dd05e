/*
 * Local photo page; adds nothing to LocalFilesView.
 */
package album;

public interface LocalCameraView extends LocalFilesView {
}
