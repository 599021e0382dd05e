/*
 * Boots the manifest's CalveRelApplication under Robolectric and checks the globals its onCreate
 * fills. It then sends connectivity broadcasts to see how the app reports the camera Wi-Fi. A bus
 * subscriber records each string posted under code 10006, and AppState.cameraConnected is read
 * after each broadcast. The main looper is idled after every broadcast so the receiver's posted
 * work runs. The three phases must run in order, because each one reuses the shadowed Wi-Fi and
 * connection state left by the one before.
 */
package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import rxbus.Subscribe;
import state.AppState;

/** S4: the Application from the manifest runs its onCreate whole and reports the camera Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /**
     * Collects every 10006 payload in arrival order; the test reads only the last entry, so posts
     * made during onCreate do not matter.
     */
    public static class WifiEvents {
        final List<String> received = new ArrayList<>();

        @Subscribe(code = 10006)
        public void onWifi(String connected) {
            received.add(connected);
        }
    }

    @Test
    public void onCreateSetsUpTheAppAndTheWifiCheckPostsTheCameraState() {
        CalveRelApplication app = (CalveRelApplication) RuntimeEnvironment.getApplication();
        // getInstance must return the very object Robolectric created, which shows that onCreate
        // stored itself as the singleton.
        assertSame(app, CalveRelApplication.getInstance());
        assertNotNull(CalveRelApplication.client);
        assertNotNull(CalveRelApplication.previewFiles);
        assertEquals(DeviceType.Devices.DRIVING_RECORD, DeviceType.getCurrent());
        assertTrue(CalveRelApplication.shortSide > 0);

        WifiEvents events = new WifiEvents();
        EventBus.getDefault().register(events);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Marks the Wi-Fi network CONNECTED and the radio on; with the SSID set to VIPER_A305_01,
        // the broadcast below yields "1" and a connected camera.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("VIPER_A305_01");
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", events.received.get(events.received.size() - 1));
        assertTrue(AppState.cameraConnected);

        // Only the SSID changes and the network stays connected, so the "0" comes from the name
        // check, not from lost connectivity.
        shadowOf(info).setSSID("HomeNetwork");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", events.received.get(events.received.size() - 1));
        assertFalse(AppState.cameraConnected);

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Set to true first, so the assertion shows that the disconnected broadcast itself clears
        // the flag rather than the flag keeping the false from the previous phase.
        AppState.cameraConnected = true;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppState.cameraConnected);
        // Unregisters so this subscriber gets no posts from later tests that use the default bus.
        EventBus.getDefault().unregister(events);
    }
}
