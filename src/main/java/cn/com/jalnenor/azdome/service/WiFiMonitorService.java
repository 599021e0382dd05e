/*
 * Runs as a foreground service that watches Wi-Fi broadcasts and opens DialogActivity when Wi-Fi
 * disconnects, is switched off, or connects to a network whose SSID differs from the one recorded
 * at startup. onCreate first puts the service in the foreground. It then registers a WiFiReceiver
 * and stores the current SSID in connectedSsid. The inner receiver compares against connectedSsid
 * on every CONNECTED event and sends every trigger through openDialogActivity. onDestroy
 * unregisters the receiver, so it depends on onCreate having registered it first.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;

import app.common.LogUtils;

import java.util.Objects;

public class WiFiMonitorService extends Service {
    /**
     * Used only by the receiver's signal-strength log line; the LogUtils calls log without it.
     */
    private String tag = "WiFiMonitorService";
    private WiFiReceiver wifiReceiver;
    /**
     * Set once in onCreate and never updated here, so every later connection is compared with the
     * network that was active when the service started.
     */
    private String connectedSsid;
    private WifiInfo wifiInfo;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a notification must name a channel, so the channel is created before
        // startForeground. IMPORTANCE_NONE keeps the required notification out of the user's view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "0";
            // 通道名称
            String CHANNEL_ONE_NAME = "0";

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            // From Android Q, startForeground also takes a foreground service type; this passes
            // the connected-device type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            } else {
                startForeground(1, notification);
            }
        } else {
            // Before Android O there are no channels, so an empty Notification is enough to enter
            // the foreground state under id 1.
            startForeground(1, new Notification());
        }
        LogUtils.debug("WiFiMonitorService----onCreate");
        // 监听wifi状态广播
        IntentFilter intentFilter = new IntentFilter();
        // NETWORK_STATE_CHANGED drives the disconnect and network-switch checks, and
        // WIFI_STATE_CHANGED drives the Wi-Fi-off check.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiReceiver = new WiFiReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wifiReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(wifiReceiver, intentFilter);
        }
        // Any failure while reading the connection info is ignored, and connectedSsid then keeps
        // its previous value.
        try {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            wifiInfo = manager.getConnectionInfo();
            connectedSsid = wifiInfo.getSSID();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onDestroy() {
        LogUtils.debug("WiFiMonitorService----onDestroy");
        super.onDestroy();
        releaseReceiver();
    }

    /**
     * Pairs with the registerReceiver call in onCreate; the platform rejects unregistering a
     * receiver that was never registered.
     */
    private void releaseReceiver() {
        unregisterReceiver(wifiReceiver);
    }

    /**
     * A non-static inner class, so it can read tag and connectedSsid and call the service's
     * openDialogActivity. Each action is tested in its own if block, and an intent has only one
     * action, so at most one block acts.
     */
    public class WiFiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "android.net.wifi.RSSI_CHANGED")) {
                Log.d(tag, "wifi信号强度变化");
            }
            // wifi网络连接状态变化
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // DISCONNECTED opens the dialog at once. CONNECTED checks for a network switch.
                // Other states, such as CONNECTING, have no effect.
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // wifi连接断开
                    openDialogActivity();
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    LogUtils.info("连接到网络 " + connectionInfo.getSSID());


                    // The switch check runs only while Wi-Fi is fully enabled. Example: the
                    // service starts on HomeNet and the device then joins Cam_123. "Cam_123" does
                    // not contain "HomeNet", so the dialog opens. Rejoining HomeNet opens nothing.
                    if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        String ssid = connectionInfo.getSSID();
                        if (ssid != null) {
                            if (!ssid.contains(connectedSsid)) {
                                LogUtils.info("WiFiMonitorService_onReceive:网络已切换");
                                openDialogActivity();
                            }
                        }


                    }

                }
            }

            //wifi当前状态
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // If the extra is missing, the state defaults to WIFI_STATE_DISABLED, and that
                // also opens the dialog. Only the DISABLED case acts; the other cases only break.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        openDialogActivity();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private void openDialogActivity() {
        Intent it_open = new Intent(getApplicationContext(), DialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task of its own to
        // start an activity into.
        it_open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it_open);
    }


}
