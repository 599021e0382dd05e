/*
 * Maps camera menu ids to the app's string resources through one table filled at construction. The
 * title is resolved through the app context at call time, so the current language applies. A null
 * id or an id missing from the table falls back to the title the camera supplied.
 */
package menu;

import java.util.HashMap;
import java.util.Map;

import app.common.AppUtils;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The app's own (translated) title of an MStar camera menu, by the menu's id; a menu the app has
 * no title for keeps the title the camera gave it.
 */
public class MenuTitleProvider {
    private static final MenuTitleProvider INSTANCE = new MenuTitleProvider();

    /**
     * Keys are lower-case ids without the Camera.Menu. prefix. Several ids share one resource; for
     * example, soundrecord and addmic both map to settings_mic.
     */
    private final Map<String, Integer> titles = new HashMap<>();

    public static MenuTitleProvider getInstance() {
        return INSTANCE;
    }

    private MenuTitleProvider() {
        titles.put("videores", R.string.settings_resolution);
        titles.put("ev", R.string.settings_exposure);
        titles.put("loopingvideo", R.string.settings_loop_recording);
        titles.put("gsensor", R.string.settings_g_sensor_sensitivity);
        titles.put("flicker", R.string.settings_flicker);
        titles.put("soundrecord", R.string.settings_mic);
        titles.put("addmic", R.string.settings_mic);
        titles.put("parkingmonitor", R.string.settings_parking_monitor);
        titles.put("parkingmonitoring", R.string.settings_parking_monitor);
        titles.put("timelapseparkingmode", R.string.settings_time_lapse);
        titles.put("menu.wifi", R.string.settings_wifi);
        titles.put("net.wifi_ap.ssid", R.string.settings_wifi_name);
        titles.put("net.wifi_ap.cryptokey", R.string.settings_wifi_pwd);
        titles.put("gpsinfo", R.string.settings_gps_info);
        titles.put("voicecontroldescribe", R.string.settings_voice_control_describe);
        titles.put("addvoicecontrol", R.string.settings_voice_control);
        titles.put("factoryreset", R.string.settings_reset_device);
        titles.put("formattfcard", R.string.settings_format_tf_card);
        titles.put("addsdinfo", R.string.settings_tf_card_storage);
        titles.put("fwversion", R.string.setting_firmware_version);
        titles.put("adddatestamp", R.string.settings_time_stamp);
        titles.put("datetimestamp", R.string.settings_time_stamp);
        titles.put("addlogostamp", R.string.setting_logo_stamp);
        titles.put("logostamp", R.string.setting_logo_stamp);
        titles.put("addwatermarking", R.string.cam_setting_video_watermarking);
        titles.put("adddrivingwarn", R.string.setting_addDrivingWarn);
        titles.put("poweroffdelay", R.string.settings_deleyedshutdown);
        titles.put("dateformat", R.string.settings_dateformat);
        titles.put("tvsystem", R.string.settings_tv_system);
    }

    public String getTitle(String id, String title) {
        // For example, Camera.Menu.VideoRes becomes videores and finds settings_resolution. The
        // prefix is removed wherever it occurs, and lowercasing makes the match ignore case.
        Integer res = id == null ? null : titles.get(id.replace("Camera.Menu.", "").toLowerCase());
        // The string is read on every call, so AppUtils.getContext() must already return a
        // context.
        return res == null ? title : AppUtils.getContext().getString(res);
    }
}
