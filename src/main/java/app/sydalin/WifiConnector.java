/*
 * Requests a Wi-Fi network by SSID prefix and WPA2 passphrase and, once the system provides it,
 * binds the whole process to that network and reports success through a ConnectCallback. The
 * NetworkCallback, connectivityManager and callback are static and shared, so each connect call
 * replaces the listener of the previous one. Call connect first and unbindNetwork later to release
 * the binding and the request; clearCallback only stops results from being reported.
 */
package app.sydalin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;

public class WifiConnector {

    private static volatile WifiConnector instance;
    private static ConnectivityManager connectivityManager;
    private static ConnectCallback callback;

    final static ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Sends the process's new sockets over this network; connectivityManager was set by
            // connect before the request, so it is non-null here.
            connectivityManager.bindProcessToNetwork(network);
            if (callback != null) callback.onResult(true);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            if (callback != null) callback.onResult(false);
        }
    };

    public static void unbindNetwork() {
        if (connectivityManager != null) {
            // Clearing the binding before unregistering returns traffic to the default network;
            // nothing happens if connect never made a request.
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    public static WifiConnector getInstance() {
        if (instance == null) {
            synchronized (WifiConnector.class) {
                if (instance == null) {
                    instance = new WifiConnector();
                }
            }
        }
        return instance;
    }

    private WifiConnector() {
    }

    public void connect(Context context, String ssid, String pwd, ConnectCallback connectCallback) {
        callback = connectCallback;

        // Below API 29 nothing is requested, so the stored callback is never invoked.
        if (Build.VERSION.SDK_INT >= 29) {
            // PATTERN_PREFIX accepts any SSID that starts with ssid, so "Cam" also matches
            // "Cam_2".
            WifiNetworkSpecifier wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder()
                    .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX))
                    .setWpa2Passphrase(pwd).build();

            // Removing NET_CAPABILITY_INTERNET lets the request match an access point with no
            // internet access.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(wifiNetworkSpecifier)
                    .build();

            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // The same callback object cannot be registered twice, so any earlier request is
                // dropped before the new one.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // Not registered yet.
            }
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    public void clearCallback() {
        callback = null;
    }

    public interface ConnectCallback {
        void onResult(boolean ok);
    }
}
