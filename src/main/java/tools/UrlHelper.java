/*
 * Extracts the file-name part of a URL or path.
 */
package tools;

/** Pieces of camera and file URLs. */
public class UrlHelper {
    /** The last path segment, e.g. "http://192.168.1.254/CARDV/MOVIE/A.MP4" gives "A.MP4". */
    public static String getFileNameWithUrl(String url) {
        // Without any '/', lastIndexOf returns -1 and the whole string comes back; a trailing '/'
        // gives an empty string.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
