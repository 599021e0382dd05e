// Stand-in for ble_wifi_util (com.ld.ble_wifi_util, private library, not served by the registry here): only the members this app calls.
package com.ld.ble_wifi_util.bean;

/** One BLE device found by a scan. */
public class BleScanItem {
    private final String bleName;
    private final String bleMac;
    private final String rssi;

    public BleScanItem(String bleName, String bleMac, String rssi) {
        this.bleName = bleName;
        this.bleMac = bleMac;
        this.rssi = rssi;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getRssi() {
        return rssi;
    }
}
