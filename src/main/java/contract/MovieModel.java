/*
 * Camera requests of the Hi video list, each an Observable of the camera's raw text reply.
 */
package contract;

import io.reactivex.Observable;

/**
 * Camera side of the Hi video list: the file count of a folder, and deleting one file.
 */
public interface MovieModel {

    /** Reply of getdirfilecount.cgi for folder, "count=N" among its key/value lines. */
    Observable<String> fetchFiles(String folder);

    Observable<String> deleteFile(String path);
}
