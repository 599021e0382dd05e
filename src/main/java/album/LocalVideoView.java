/*
 * Local recordings page; adds nothing to LocalFilesView.
 */
package album;

public interface LocalVideoView extends LocalFilesView {
}
