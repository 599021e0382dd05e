/*
 * Supplies the selected names as a String array through one method.
 */
package app.cam.contract;

public interface CamDeleteSource {
    String[] getSelectedNames();
}
