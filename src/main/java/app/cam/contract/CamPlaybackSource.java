/*
 * Supplies the names for playback as a String array through one method.
 */
package app.cam.contract;

public interface CamPlaybackSource {
    String[] getPlaybackNames();
}
