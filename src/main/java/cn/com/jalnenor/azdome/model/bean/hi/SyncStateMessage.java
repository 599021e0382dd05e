/*
 * JSON model of a pushed GPS event: eventid names the event and payload carries the fix. Unlike
 * the read-only beans, it has setters, so code can build or adjust a message as well as read a
 * parsed one. All readings are strings, and each field stays null when the JSON omits it.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import java.util.List;

/**
 * A GPS state event pushed by the camera: {"eventid": "GPS_DATA_PACK", "payload": {...}}.
 */
public class SyncStateMessage {
    private String eventid;
    private PayloadBean payload;

    public String getEventid() {
        return eventid;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Setters let single readings be filled or replaced after parsing, while setPayload on the
     * outer message swaps the whole object.
     */
    public static class PayloadBean {
        private String longitude;
        private String latitude;
        /**
         * The satellite count is kept as text, so callers parse it before using it in arithmetic.
         */
        private String satelliteNum;
        private String speed;
        /**
         * starId and strength are separate string lists; nothing in this class ties their lengths
         * together.
         */
        private List<String> starId;
        private List<String> strength;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getSatelliteNum() {
            return satelliteNum;
        }

        public void setSatelliteNum(String satelliteNum) {
            this.satelliteNum = satelliteNum;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public List<String> getStarId() {
            return starId;
        }

        public void setStarId(List<String> starId) {
            this.starId = starId;
        }

        public List<String> getStrength() {
            return strength;
        }

        public void setStrength(List<String> strength) {
            this.strength = strength;
        }
    }
}
