/*
 * Holds camera state in static fields, so it lasts as long as the process and every screen sees
 * the same values.
 */
package config;

/**
 * What the app last read from the connected camera: its Wi-Fi name, password and channel (null
 * until read), and its SD card size as text.
 */
public class DeviceConfig {
    /**
     * The reference is final; this one WifiConfig is filled through its setters, which overwrite
     * earlier values.
     */
    public static final WifiConfig wifiConfig = new WifiConfig();
    /**
     * Plain text as its writer set it; nothing here parses it.
     */
    public static String sdCardSize;

    public static class WifiConfig {
        private String wifissid;
        private String wifiPassword;
        private String wifichannel;

        public String getWifissid() {
            return wifissid;
        }

        public void setWifissid(String wifissid) {
            this.wifissid = wifissid;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }

        public void setWifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
        }

        public String getWifichannel() {
            return wifichannel;
        }

        public void setWifichannel(String wifichannel) {
            this.wifichannel = wifichannel;
        }
    }
}
