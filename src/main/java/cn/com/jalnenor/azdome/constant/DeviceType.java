/*
 * Holds one process-wide device kind in a static field. setCurrent replaces it, and getCurrent
 * returns null until setCurrent is first called.
 */
package cn.com.jalnenor.azdome.constant;

/** The kind of device the app serves; the message services pick their port by it. */
public class DeviceType {
    public enum Devices {
        SPORT_CAMERA,
        DRIVING_RECORD
    }

    private static Devices current;

    public static void setCurrent(Devices device) {
        current = device;
    }

    public static Devices getCurrent() {
        return current;
    }
}
