/*
 * Source of a JL camera folder's listing text for the video tab.
 */
package album;

import io.reactivex.Observable;

/**
 * Reads a JL camera folder listing (the text at the folder's URL) for the video tab.
 */
public interface AlbumModel {
    Observable<String> requestFileList(String url);
}
