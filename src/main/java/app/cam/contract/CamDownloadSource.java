/*
 * Supplies the names to download as a String array through one method.
 */
package app.cam.contract;

public interface CamDownloadSource {
    String[] getDownloadNames();
}
