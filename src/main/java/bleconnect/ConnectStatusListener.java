/*
 * Each step has a start callback; the BLE and Wi-Fi steps add a failure callback, and only the
 * Wi-Fi step reports success.
 */
package bleconnect;

/** Steps of the BLE provisioning and Wi-Fi join reported by SydaLinManager. */
public interface ConnectStatusListener {
    void onStartBleScan();

    void onStartConnectBle();

    void onConnectBleFail();

    void onStartConnectWifi();

    void onConnectWifiFail();

    void onConnectWifiSuccess();
}
