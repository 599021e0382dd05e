/*
 * Read-only model filled from JSON by field name: a currentValues array in which each entry is
 * keyed by cmd. Callers find an entry by its cmd and read id as the current value. All fields are
 * strings and keep null when their key is absent from the JSON.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import java.util.List;

/**
 * Current values of the GS camera (Config.cgi property getcameravalues, JSON): per command its
 * value id; the GPS (1026) and card (1028) entries also carry satellites, position, speed and
 * space in bytes.
 */
public class GsGetSettingBean {

    private List<CurrentValuesBean> currentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return currentValues;
    }

    /**
     * Numbers such as speed or space in bytes stay strings here, so callers parse them themselves.
     * Entries for commands other than GPS and card leave the extra fields null.
     */
    public static class CurrentValuesBean {

        private String cmd;
        private String id;
        private String number;
        private String longitude;
        private String latitude;
        private String speed;
        private String totalSpace;
        private String used;
        private String available;

        public String getCmd() {
            return cmd;
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getSpeed() {
            return speed;
        }

        public String getTotalSpace() {
            return totalSpace;
        }

        public String getUsed() {
            return used;
        }

        public String getAvailable() {
            return available;
        }
    }
}
