/*
 * One eagerly created instance with no state of its own turns each setting into a command object.
 * Most become a SettingCmd with a topic, operation PUT and a one-entry parameter map, and storage
 * capacity is a RequestCmd with GET. Deletion, resolution and the microphone go straight to
 * dedicated DashCamManager methods. Every result arrives only through the IntegerCallback passed
 * in.
 */
package b2;

import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.IntegerCallback;
import manager.DashCamManager;

/**
 * The JL camera's setting and storage commands, sent through DashCamManager's control channel.
 * A callback gets 1 when the camera's answer (a notify of the same topic) accepts the command.
 */
public class CalveRelManager {
    private static final CalveRelManager instance = new CalveRelManager();

    public static CalveRelManager getInstance() {
        return instance;
    }

    public void deleteFiles(List<String> paths, IntegerCallback callback) {
        DashCamManager.getInstance().deleteFiles(paths, callback);
    }

    /** Asks for the SD card's capacity (TF_CAP notify). */
    public void requestStorageInfo(IntegerCallback callback) {
        RequestCmd cmd = new RequestCmd();
        cmd.s("TF_CAP");
        cmd.o("GET");
        DashCamManager.getInstance().sendRequest(cmd, callback);
    }

    public void formatCard(IntegerCallback callback) {
        // FORMAT and SYSTEM_DEFAULT take no parameters, so an empty map is sent.
        put("FORMAT", new HashMap<>(), callback);
    }

    public void resetDefaults(IntegerCallback callback) {
        put("SYSTEM_DEFAULT", new HashMap<>(), callback);
    }

    public void setParkingMonitor(int value, IntegerCallback callback) {
        put("VIDEO_PAR_CAR", param("par", String.valueOf(value)), callback);
    }

    public void setGravitySensitivity(int level, IntegerCallback callback) {
        // Integers go out as decimal strings, e.g. level 2 becomes gra=2.
        put("GRA_SEN", param("gra", String.valueOf(level)), callback);
    }

    public void setVideoResolution(int width, int height, int format, int rate, IntegerCallback callback) {
        DashCamManager.getInstance().setResolution(width, height, format, rate, callback);
    }

    public void setLanguage(int language, IntegerCallback callback) {
        put("LANGUAGE", param("lag", String.valueOf(language)), callback);
    }

    public void setVideoMic(boolean enabled, IntegerCallback callback) {
        DashCamManager.getInstance().setMic(enabled, callback);
    }

    public void setDateWatermark(boolean enabled, IntegerCallback callback) {
        // The flag is sent as 1 or 0 under dat.
        put("VIDEO_DATE", param("dat", enabled ? "1" : "0"), callback);
    }

    /**
     * Builds a fresh single-entry map on each call, so commands never share parameter maps.
     */
    private static Map<String, String> param(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Topic, operation and parameters are all set before sendSetting hands the command over.
     */
    private void put(String topic, Map<String, String> params, IntegerCallback callback) {
        SettingCmd cmd = new SettingCmd();
        cmd.s(topic);
        cmd.o("PUT");
        cmd.r(params);
        DashCamManager.getInstance().sendSetting(cmd, callback);
    }
}
