// Stand-in for WifiUtils (io.github.thanosfisherman.wifiutils:wifiutils:1.6.6, not served by the registry here): only the members this app calls.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import com.thanosfisherman.wifiutils.wifiState.WifiStateListener;

import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** Joins networks with WifiNetworkSpecifier on API 29+ and with saved configurations below. */
@SuppressWarnings("deprecation")
public final class WifiUtils implements WifiConnectorBuilder.WifiUtilsBuilder {
    private static final long POLL_MS = 500;

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;
    private String networkSsid;
    private Network boundNetwork;

    private WifiUtils(Context context) {
        Context app = context.getApplicationContext();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiConnectorBuilder.WifiUtilsBuilder withContext(Context context) {
        return new WifiUtils(context);
    }

    @Override
    public void enableWifi(WifiStateListener listener) {
        if (wifiManager.isWifiEnabled()) {
            listener.isSuccess(true);
        } else if (!wifiManager.setWifiEnabled(true)) {
            listener.isSuccess(false);
        } else {
            waitFor(wifiManager::isWifiEnabled, 10_000, listener);
        }
    }

    @Override
    public WifiConnectorBuilder.WifiSuccessListener connectWith(String ssid, String password) {
        return new Connection(ssid, password);
    }

    @Override
    public void remove(String ssid, RemoveSuccessListener listener) {
        boolean removed = releaseNetwork(ssid) | removeSaved(ssid);
        if (removed) {
            listener.success();
        } else {
            listener.failed(RemoveErrorCode.COULD_NOT_REMOVE);
        }
    }

    @Override
    public boolean isWifiConnected(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return ssid != null && info != null && quote(ssid).equals(info.getSSID());
    }

    /** Drops the network requested for ssid (any ssid when null) and unbinds the process from it. */
    private boolean releaseNetwork(String ssid) {
        if (networkCallback == null || (ssid != null && !ssid.equals(networkSsid))) {
            return false;
        }
        if (Objects.equals(connectivityManager.getBoundNetworkForProcess(), boundNetwork)) {
            connectivityManager.bindProcessToNetwork(null);
        }
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException ignored) {
            // Already released by the system.
        }
        networkCallback = null;
        boundNetwork = null;
        return true;
    }

    private boolean removeSaved(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        boolean removed = false;
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (quote(ssid).equals(config.SSID) && wifiManager.removeNetwork(config.networkId)) {
                    removed = true;
                }
            }
        }
        return removed;
    }

    private void waitFor(BooleanSupplier condition, long timeoutMillis, WifiStateListener done) {
        long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (condition.getAsBoolean()) {
                    done.isSuccess(true);
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    done.isSuccess(false);
                } else {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        });
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }

    private final class Connection implements WifiConnectorBuilder.WifiSuccessListener, WifiConnectorBuilder {
        private final String ssid;
        private final String password;
        private long timeoutMillis = 30_000;
        private ConnectionSuccessListener listener;
        private boolean reported;

        Connection(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        @Override
        public WifiConnectorBuilder.WifiSuccessListener setTimeout(long timeOutMillis) {
            timeoutMillis = timeOutMillis;
            return this;
        }

        @Override
        public WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void start() {
            if (Build.VERSION.SDK_INT >= 29) {
                requestNetwork();
            } else {
                saveAndEnable();
            }
        }

        private void requestNetwork() {
            WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            if (!TextUtils.isEmpty(password)) {
                specifier.setWpa2Passphrase(password);
            }
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier.build())
                    .build();
            releaseNetwork(null);
            networkSsid = ssid;
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    boundNetwork = network;
                    connectivityManager.bindProcessToNetwork(network);
                    report(null);
                }

                @Override
                public void onUnavailable() {
                    networkCallback = null;
                    report(ConnectionErrorCode.COULD_NOT_CONNECT);
                }
            };
            connectivityManager.requestNetwork(request, networkCallback, handler, (int) timeoutMillis);
        }

        private void saveAndEnable() {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = quote(ssid);
            if (TextUtils.isEmpty(password)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = quote(password);
            }
            removeSaved(ssid);
            int networkId = wifiManager.addNetwork(config);
            if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
                report(ConnectionErrorCode.COULD_NOT_CONNECT);
                return;
            }
            wifiManager.reconnect();
            waitFor(() -> isWifiConnected(ssid), timeoutMillis,
                    ok -> report(ok ? null : ConnectionErrorCode.TIMEOUT_OCCURRED));
        }

        /** Reports the first outcome only; null means success. */
        private void report(ConnectionErrorCode error) {
            if (reported || listener == null) {
                return;
            }
            reported = true;
            if (error == null) {
                listener.success();
            } else {
                listener.failed(error);
            }
        }
    }
}
