/*
 * Translates numeric camera command codes into localized setting names for display. A static map
 * is filled once when the class loads and pairs each known code with a string resource. getCmdName
 * returns the map entry or null, and getCmdNameX wraps it, falling back to the decimal code. Codes
 * 6803 and 6820 both map to the same time-lapse name.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import android.content.res.Resources;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.HashMap;
import java.util.Map;

public class NovaCmdHelper {
    /**
     * Keyed by the boxed command code. It is private and written only in the static block below,
     * so the shown code only reads it after class initialization.
     */
    private static Map<Integer, String> cmdNameMap = new HashMap<>();

    static {
        // Strings are resolved once, at class load, so names stay in the language active then.
        // CalveRelApplication's context must exist before this class is first used, or class
        // initialization fails.
        Resources resources = CalveRelApplication.getContext().getResources();
        // Each put would overwrite an earlier entry for the same key. No key repeats here,
        // although two keys, 6803 and 6820, share one resource.
        cmdNameMap.put(1002, resources.getString(R.string.dash_setting_photo_quality));
        cmdNameMap.put(2002, resources.getString(R.string.settings_resolution));
        cmdNameMap.put(2003, resources.getString(R.string.settings_loop_recording));
        cmdNameMap.put(2004, resources.getString(R.string.hi_setting_bean_wdr));
        cmdNameMap.put(2005, resources.getString(R.string.settings_exposure));
        cmdNameMap.put(2006, resources.getString(R.string.cam_settings_detection));
        cmdNameMap.put(2007, resources.getString(R.string.cam_settings_record));
        cmdNameMap.put(2008, resources.getString(R.string.settings_time_stamp));
        cmdNameMap.put(2009, resources.getString(R.string.settings_remaining_time_recording));
        cmdNameMap.put(2011, resources.getString(R.string.settings_g_sensor_sensitivity));
        cmdNameMap.put(2012, resources.getString(R.string.settings_video));
        cmdNameMap.put(3101, resources.getString(R.string.settings_parking_mode));
        cmdNameMap.put(3007, resources.getString(R.string.hi_setting_bean_auto_power_off));
        cmdNameMap.put(3008, resources.getString(R.string.dash_language));
        cmdNameMap.put(3009, resources.getString(R.string.settings_tv_system));
        cmdNameMap.put(3028, resources.getString(R.string.live_pip));
        cmdNameMap.put(6800, resources.getString(R.string.hi_setting_bean_timezone_setting));
        cmdNameMap.put(6802, resources.getString(R.string.settings_parking_monitor));
        cmdNameMap.put(6803, resources.getString(R.string.settings_time_lapse));
        cmdNameMap.put(6804, resources.getString(R.string.hi_setting_bean_gps_osd));
        cmdNameMap.put(6805, resources.getString(R.string.hi_setting_bean_speed_unit));
        cmdNameMap.put(6806, resources.getString(R.string.settings_gps_info));
        cmdNameMap.put(6807, resources.getString(R.string.hi_setting_bean_volume));
        cmdNameMap.put(6808, resources.getString(R.string.settings_boot_up_tone));
        cmdNameMap.put(6809, resources.getString(R.string.hi_setting_bean_luminaire_frequency));
        cmdNameMap.put(6810, resources.getString(R.string.dash_plate_car));
        cmdNameMap.put(6814, resources.getString(R.string.settings_voice_control_describe));
        cmdNameMap.put(6791, resources.getString(R.string.settings_dateformat));
        cmdNameMap.put(6788, resources.getString(R.string.nova_setting_date_time));
        cmdNameMap.put(6790, resources.getString(R.string.settings_livespeed));
        cmdNameMap.put(6789, resources.getString(R.string.dash_setting_bean_logo_osd));
        cmdNameMap.put(6813, resources.getString(R.string.settings_voice_control));
        cmdNameMap.put(6820, resources.getString(R.string.settings_time_lapse));
        cmdNameMap.put(6817, resources.getString(R.string.mstar_settings_long_time_drive_remind));
        cmdNameMap.put(6836, resources.getString(R.string.settings_sd_format_reminding));
        cmdNameMap.put(6837, resources.getString(R.string.settings_lcd_power));
        cmdNameMap.put(6797, resources.getString(R.string.settings_db_report));
        cmdNameMap.put(6792, resources.getString(R.string.settings_daylight_saveing_time));
        cmdNameMap.put(6838, resources.getString(R.string.setting_model_stamp));
        cmdNameMap.put(6839, resources.getString(R.string.setting_logo_stamp));
        cmdNameMap.put(6793, resources.getString(R.string.settings_mirror_rear_camera));
        cmdNameMap.put(6794, resources.getString(R.string.settings_rear_camera_inversion));
    }

    /**
     * 根据命令号获取对应的命令名称，无则显示十进制命令号
     *
     * @return cmd 命令名称或者十进制命令号
     */
    public static String getCmdNameX(int cmd) {
        // Example: 2002 returns the settings_resolution text. 1234 has no entry, so it returns
        // "1234", and a negative code such as -1 becomes "-1".
        String name = getCmdName(cmd);
        return name == null ? Integer.toString(cmd) : name;
    }

    /**
     * The int is autoboxed to Integer for the lookup, and an absent code returns null, so display
     * code should use getCmdNameX to always get text.
     */
    public static String getCmdName(int cmd) {
        return cmdNameMap.get(cmd);
    }
}
