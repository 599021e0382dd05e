/*
 * A data class with no setters or constructor, so its fields are only filled from outside by field
 * name. currentValues stays null when the reply has no such key. Each CurrentValuesBean keeps the
 * command number as an int and every other value as a String, so numbers such as speed or space
 * must be parsed by the reader.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * Current values of the camera (getcameravalues.cgi, JSON): per command its value id; the GPS
 * (1026) and card (1028) entries also carry satellites, position, speed and space in bytes.
 */
public class HiGetSettingBean {

    private List<CurrentValuesBean> currentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return currentValues;
    }

    public static class CurrentValuesBean {

        /**
         * cmd is an int, so an entry without it reads as 0, while the String fields of an absent
         * key read as null.
         */
        private int cmd;
        private String id;
        private String number;
        private String longitude;
        private String latitude;
        private String speed;
        private String totalSpace;
        private String used;
        private String available;

        public int getCmd() {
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
