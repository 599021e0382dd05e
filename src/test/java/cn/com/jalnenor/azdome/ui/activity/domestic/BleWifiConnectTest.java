/*
 * Runs the BLE-to-Wi-Fi pairing end to end. A CameraBle is put in place of SydaLinManager's BLE
 * client, the location-permission prompt is accepted and granted, and the scanned camera is tapped
 * so its credentials arrive over BLE. The test then catches the Wi-Fi join request registered with
 * the shadow ConnectivityManager. It fakes the phone joining that network and checks that the
 * loading dialog closes and an HTTP probe reaches a local ServerSocket that camera.host points at.
 * tearDown clears that property and the manager singleton so no later test inherits them.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Map;

import app.sydalin.SydaLinManager;
import cn.com.jalnenor.calverel.viper70my.R;

/** C3: Wi-Fi credentials over BLE, the join, then the auto-connect probes. */
@RunWith(RobolectricTestRunner.class)
public class BleWifiConnectTest {

    @After
    public void tearDown() {
        System.clearProperty("camera.host");
        // Nulls the singleton so the next getInstance builds a fresh manager.
        ReflectionHelpers.setStaticField(SydaLinManager.class, "sInstance", null);
    }

    @Test
    public void cameraSendsItsWifiOverBleThePhoneJoinsItAndTheProbesAskTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 takes any free loopback port; the socket stands in for the camera's HTTP side.
        try (ServerSocket camera = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("camera.host", "127.0.0.1:" + camera.getLocalPort());
            // Clears any manager left from before, so getInstance below builds one after
            // camera.host is set.
            ReflectionHelpers.setStaticField(SydaLinManager.class, "sInstance", null);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            // Adds a PermissionInfo for each newer runtime permission so the shadow package
            // manager knows of them.
            for (String name : new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.NEARBY_WIFI_DEVICES,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}) {
                PermissionInfo known = new PermissionInfo();
                known.name = name;
                shadowOf(app.getPackageManager()).addPermissionInfo(known);
            }
            DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
            // Swapped in after setup, before the permission grant that leads to the scan.
            ReflectionHelpers.setField(SydaLinManager.getInstance(app), "bleClient", new CameraBle("Z350_CAM", "12345678"));

            // No location permission yet: the home asks, the user agrees and grants what is asked.
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // The zero-filled array means PERMISSION_GRANTED for every permission asked.
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            // One second of looper time lets the BLE scan dialog open and list the camera.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // The scan lists the camera; tapping it reads its Wi-Fi over BLE and asks to join it.
            RecyclerView bleList = ShadowDialog.getLatestDialog().findViewById(R.id.ble_list_rv);
            bleList.getChildAt(0).performClick();
            Map.Entry<ConnectivityManager.NetworkCallback, Object> join = null;
            // Polls up to 100 × 50 ms in real time, idling the looper each round, until a Wi-Fi
            // request appears.
            for (int i = 0; i < 100 && join == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                join = wifiJoin();
            }
            assertNotNull(join);
            WifiNetworkSpecifier wifi = (WifiNetworkSpecifier) ((NetworkRequest) ReflectionHelpers.getField(join.getValue(), "request")).getNetworkSpecifier();
            assertEquals("Z350_CAM", wifi.ssidPatternMatcher.getPath());
            // WifiConfiguration keeps a WPA passphrase wrapped in double quotes.
            assertEquals("\"12345678\"", wifi.wifiConfiguration.preSharedKey);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);

            // The phone is on the camera's Wi-Fi: the loading closes and the connect checks probe the camera.
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Z350_CAM");
            shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 5}));
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            join.getKey().onAvailable(ShadowNetwork.newInstance(35));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(loading.isShowing());
            // accept waits at most five seconds for a probe before failing.
            camera.setSoTimeout(5000);
            try (Socket probe = camera.accept()) {
                String request = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
                // Any GET on the socket shows that a connect probe reached the camera host.
                assertTrue(request, request.startsWith("GET /"));
            }
        }
    }

    /**
     * Reads the shadow's static callback map and returns the first entry whose request carries a
     * WifiNetworkSpecifier, or null when none is registered yet.
     */
    private static Map.Entry<ConnectivityManager.NetworkCallback, Object> wifiJoin() {
        Map<ConnectivityManager.NetworkCallback, Object> callbacks =
                ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        for (Map.Entry<ConnectivityManager.NetworkCallback, Object> e : callbacks.entrySet()) {
            NetworkRequest request = ReflectionHelpers.getField(e.getValue(), "request");
            if (request != null && request.getNetworkSpecifier() instanceof WifiNetworkSpecifier) {
                return e;
            }
        }
        return null;
    }
}
