/*
 * One download ends in exactly one onSuccess or one onError, with any onProgress calls before it.
 * All of them are posted to one main-thread Handler, so their order is kept.
 */
package download;

import java.io.File;

/** Results of VideoDownloader, delivered on the main thread. */
public interface VideoDownloadCallback {
    void onSuccess(File file);

    /** progress in whole percent of contentLength (0 while the length is unknown). */
    void onProgress(int progress, long downloadSize, long contentLength);

    void onError(Throwable th);
}
