/*
 * Local emergency-clip page; adds nothing to LocalFilesView.
 */
package album;

public interface LocalEmerView extends LocalFilesView {
}
