/*
 * Stateless static checks. Each reads a system service or a constant at call time and caches
 * nothing.
 */
package hc;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import cn.com.jalnenor.azdome.global.CalveRelApplication;

/** Phone and device checks used by the BLE Wi-Fi provisioning. */
public class DeviceUtil2 {
    public static String getModel() {
        // The phone's model, not the camera's.
        return Build.MODEL;
    }

    public static boolean isWifiEnabled(Context context) {
        // Taken from the application context, as Android's lint asks for WifiManager.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /** A camera advertises the same name as its Wi-Fi hotspot, which holds its model code. */
    public static boolean isBleNameValid(String name) {
        String[] models = {CalveRelApplication.modelA305, CalveRelApplication.modelZ350, CalveRelApplication.modelZ360,
                CalveRelApplication.modelLS01, CalveRelApplication.modelGS63, CalveRelApplication.modelZ320,
                CalveRelApplication.modelKPT, CalveRelApplication.modelNameV380};
        for (String model : models) {
            // A plain substring test on the advertised name: any name containing one model code
            // passes, whatever else it holds.
            if (name.contains(model)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static boolean isConnectedBle(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // True for any device connected over GATT, camera or not. The suppression means the caller
        // must already hold the Bluetooth connect permission.
        return !manager.getConnectedDevices(BluetoothProfile.GATT).isEmpty();
    }
}
