/*
 * Maps DashCamManager's connection-state constants to log labels; any other value prints as its
 * number.
 */
package statenames;

import manager.DashCamManager;

/** Readable names of DashCamManager's connection states, for logs. */
public class CamStateNames {
    public static String getName(Integer state) {
        // Switching on the Integer unboxes it, so a null state throws NullPointerException instead
        // of reaching the default branch.
        switch (state) {
            case DashCamManager.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case DashCamManager.STATE_CONNECTED:
                return "CONNECTED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
