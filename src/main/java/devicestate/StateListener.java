/*
 * Has a single method, so a lambda can serve as the listener.
 */
package devicestate;

/** Receives the connection state of the JL camera (DashCamManager.STATE_*). */
public interface StateListener {
    void onStateChanged(Integer state);
}
