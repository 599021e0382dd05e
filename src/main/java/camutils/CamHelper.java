/*
 * A single static call looks up the Wi-Fi network among all current networks and binds the whole
 * process to it, so every later socket the app opens uses it.
 */
package camutils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Keeps the camera requests on the camera's Wi-Fi: that network has no internet, so without this
 * Android may send them over mobile data.
 */
public class CamHelper {

    /**
     * Binds this process to the index-th Wi-Fi network the phone is on (0: the first). Without
     * one the process goes back to the default network.
     */
    public static void connect(Activity activity, int index) {
        ConnectivityManager manager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = null;
        int found = 0;
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            // found++ counts Wi-Fi networks only; for index 1 the first Wi-Fi gives 0 and is
            // skipped, and the second gives 1 and is chosen.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && found++ == index) {
                wifi = network;
                break;
            }
        }
        manager.bindProcessToNetwork(wifi);
    }
}
