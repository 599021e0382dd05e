/*
 * One request: the raw listing text of a JL camera folder URL.
 */
package contract;

import io.reactivex.Observable;

/**
 * Reads a JL camera folder listing (the text at the folder's URL).
 */
public interface PhotoModel {
    Observable<String> getFileList(String url);
}
