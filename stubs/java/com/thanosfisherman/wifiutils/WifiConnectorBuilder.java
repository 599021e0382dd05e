// Stand-in for WifiUtils (io.github.thanosfisherman.wifiutils:wifiutils:1.6.6, not served by the registry here): only the members this app calls.
package com.thanosfisherman.wifiutils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import com.thanosfisherman.wifiutils.wifiState.WifiStateListener;

public interface WifiConnectorBuilder {
    void start();

    interface WifiUtilsBuilder {
        void enableWifi(WifiStateListener listener);

        WifiSuccessListener connectWith(String ssid, String password);

        void remove(String ssid, RemoveSuccessListener listener);

        boolean isWifiConnected(String ssid);
    }

    interface WifiSuccessListener {
        WifiSuccessListener setTimeout(long timeOutMillis);

        WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener listener);
    }
}
