/*
 * A thin forwarder: every call goes straight to the DashCamManager singleton. Any number of
 * DeviceManager instances therefore share its listeners and its one connection. Neither
 * constructor argument is kept.
 */
package device;

import android.content.Context;

import callback.IntegerCallback;

import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import manager.DashCamManager;

import wb.NotifyListener;

/**
 * A settings screen's handle on the JL camera's control connection: its get and set commands go
 * out on the one connection DashCamManager keeps, and its listeners hear the camera's notifies.
 * The callback gets 1 when the camera accepts a command, -1 when it does not (see DashCamManager).
 */
public class DeviceManager {
    /**
     * Fetched once per instance, and all instances hold the same singleton.
     */
    private final DashCamManager connection = DashCamManager.getInstance();

    /**
     * @param context    the screen
     * @param cameraType 0 for the camera as a whole; every camera shares the one connection
     */
    public DeviceManager(Context context, int cameraType) {
    }

    /**
     * A listener added here stays registered on the shared connection until it is removed, even
     * after this object is dropped.
     */
    public void addNotifyListener(NotifyListener listener) {
        connection.addNotifyListener(listener);
    }

    public void removeNotifyListener(NotifyListener listener) {
        connection.removeNotifyListener(listener);
    }

    /**
     * Two overloads: a request (get) goes through sendRequest, a setting (set) through
     * sendSetting.
     */
    public void sendCommand(RequestCmd cmd, IntegerCallback callback) {
        connection.sendRequest(cmd, callback);
    }

    public void sendCommand(SettingCmd cmd, IntegerCallback callback) {
        connection.sendSetting(cmd, callback);
    }
}
