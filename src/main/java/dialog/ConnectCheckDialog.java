/*
 * Shows no UI. The constructor reads the Wi-Fi state once through the application's WifiManager
 * and posts the verdict to the main looper, and nothing is kept afterwards.
 */
package dialog;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import cn.com.jalnenor.azdome.global.CalveRelApplication;

/**
 * Checks that the phone has joined a Wi-Fi network (Wi-Fi on and an address from it). The check
 * runs once per instance, and its result comes on the main thread after the constructor returns:
 * true means an error (no Wi-Fi connection).
 */
public class ConnectCheckDialog {

    public ConnectCheckDialog(Consumer<Boolean> callback) {
        WifiManager wifiManager = (WifiManager) CalveRelApplication.getContext2().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // An IP address of 0 means Wi-Fi is on but not joined to a network, which also counts as
        // an error.
        boolean error = !wifiManager.isWifiEnabled() || wifiManager.getConnectionInfo().getIpAddress() == 0;
        // Posting, even from the main thread, delivers the result only after the constructor has
        // returned, so the caller can finish its own setup first.
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
