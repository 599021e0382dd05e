/*
 * Supplies the names to sync as a String array through one method.
 */
package app.cam.contract;

public interface CamSyncSource {
    String[] getSyncNames();
}
