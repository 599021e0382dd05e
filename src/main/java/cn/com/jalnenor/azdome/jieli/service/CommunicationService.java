/*
 * An unbound Android service. Once it is started with command 1, it registers itself as a notify
 * listener of the DashCamManager singleton and copies each accepted notification into the shared
 * DeviceSettingInfo. onStartCommand may run many times: the listening flag keeps the listener
 * registered once, and onDestroy removes it and clears the flag. onNotify maps each notification
 * to a typed setter chosen by the m() string and falls back to the generic topic map; number()
 * guards all integer parsing.
 */
package cn.com.jalnenor.azdome.jieli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

import java.util.Map;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import config.DeviceConfig;
import manager.DashCamManager;
import state.AppState;
import wb.NotifyListener;

/**
 * Keeps CalveRelApplication.getDeviceSettingInfo() (and the camera Wi-Fi in
 * DeviceConfig.wifiConfig) in step with the JL camera while the app is connected to it: every
 * notification the camera sends (its state after APP_ACCESS, the replies to settings) updates the
 * matching value. Started with "service_command" 1 and the camera's address as "connect_ip";
 * stopping it stops listening.
 */
public class CommunicationService extends Service implements NotifyListener {
    private boolean listening;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any command other than 1 is ignored, but the service still stays
        // started.
        if (intent != null && intent.getIntExtra("service_command", 0) == 1) {
            String ip = intent.getStringExtra("connect_ip");
            // A missing or empty address keeps the previous AppState.gatewayIp.
            if (!TextUtils.isEmpty(ip)) {
                AppState.gatewayIp = ip;
            }
            // Without this flag, a repeated start command could register the same listener again,
            // and each notification might then be applied more than once.
            if (!listening) {
                DashCamManager.getInstance().addNotifyListener(this);
                listening = true;
            }
        }
        // If the process is killed, the system does not recreate the service, so a new start
        // command is needed to listen again.
        return START_NOT_STICKY;
    }

    @Override
    public void onNotify(NotifyInfo info) {
        Map<String, String> params = info.g();
        // Only notifications with a() equal to 0, a non-null m() and at least one parameter pass.
        // Anything else leaves the settings untouched.
        if (info.a() != 0 || info.m() == null || params == null || params.isEmpty()) {
            return;
        }
        DeviceSettingInfo settings = CalveRelApplication.getDeviceSettingInfo();
        // The map's first value serves the single-value topics. With several parameters, which
        // value comes first depends on the map's iteration order, so multi-field topics read their
        // values by key instead.
        String value = params.values().iterator().next();
        // Switching on a String uses equals, so a topic spelled with a different case falls
        // through to default.
        switch (info.m()) {
            case "VIDEO_CTRL":
                settings.setRecordState(number(params.get("status")));
                break;
            case "VIDEO_MIC":
                settings.setVideoMic("1".equals(value));
                break;
            case "PULL_VIDEO_STATUS":
                // Any status other than "1", including a missing one, counts as no rear view.
                settings.setExistRearView("1".equals(params.get("status")));
                break;
            case "VIDEO_PARAM":
                // A missing or non-numeric field becomes 0 through number(). For example, {h=1080,
                // format=x} sets currentH to 1080, frontFormat to 0 and frontRate to 0.
                settings.setCurrentH(number(params.get("h")));
                settings.setFrontFormat(number(params.get("format")));
                settings.setFrontRate(number(params.get("rate")));
                break;
            case "AP_SSID_INFO":
                settings.setWifiName(params.get("ssid"));
                settings.setWifiPwd(params.get("pwd"));
                // The same SSID and password also go into DeviceConfig.wifiConfig, so both copies
                // change together. A missing key stores null in both.
                DeviceConfig.wifiConfig.setWifissid(params.get("ssid"));
                DeviceConfig.wifiConfig.setWifiPassword(params.get("pwd"));
                break;
            case "VIDEO_PAR_CAR":
                settings.setVideoParCar("1".equals(value));
                break;
            case "VIDEO_REAR_MIRROR":
                settings.setRear("1".equals(value));
                break;
            case "LANGUAGE":
                settings.setLanIndex(value);
                break;
            case "VIDEO_RDER":
                settings.setRder(value);
                break;
            case "SCREEN_PRO":
                settings.setScreenOn(number(value));
                break;
            case "GRA_SEN":
                settings.setGravitySensor(number(value));
                break;
            case "VIDEO_TIMEZONE":
                settings.setTimezone(number(value));
                break;
            case "LIGHT_FRE":
                settings.setLightFrequece(number(value));
                break;
            case "PHOTO_RESO":
                settings.setPhotoReso(number(value));
                break;
            case "VIDEO_LOOP":
                settings.setVideoLoop(number(value));
                break;
            case "VIDEO_EXP":
                settings.setVideoExp(number(value));
                break;
            default:
                // An unknown topic is kept as raw text under its name and overwrites the previous
                // value.
                settings.setValue(info.m(), value);
                break;
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text and for values outside the int range, because
     * Integer.parseInt throws NumberFormatException for all of these. For example, "12" gives 12
     * and "1.5" gives 0.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops later notifications from reaching a destroyed service.
        DashCamManager.getInstance().removeNotifyListener(this);
        listening = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // commands.
        return null;
    }
}
