/*
 * Offers reply reading on top of KeyValueParser, a location-provider check, and prefix tests that
 * sort model and firmware names into families. Every family test goes through startsWithAny, so a
 * null name belongs to no family and matching is case-sensitive. A name can belong to more than
 * one family if it starts with prefixes from both lists.
 */
package util;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import cn.com.jalnenor.azdome.global.CalveRelApplication;

/**
 * Reads camera replies and sorts the Hi models (names taken from the SSID) into the firmware
 * families the screens treat differently. A model belongs to a family when it starts with one of
 * the family's names.
 */
public class CamTextUtils {

    /** Newer firmware: camera parameters (LDC, MEDIAMODE, OSD ...) and the APP_SET_PAGE switch. */
    private static final String[] NEW_HI_MODELS = {"V380", "KPT", "Z380", "G55H", "DSH-1252", "True-4K-DA380B-Xblitz-BE"};
    /** Older firmware that still opens the file pages through APP_SET_PAGE. */
    private static final String[] APP_PAGE_MODELS = {"Z320", "HIS83-ZX"};
    /** File names "<kind>_<yyyyMMddHHmm>...", photos in the "photo" folder. */
    private static final String[] LEGACY_MODELS = {"A305", "Z360", "LS01"};
    /** One lens, files named "yyyy_MM_dd_HHmmss..." in the "photo" folder. */
    private static final String[] SPECIAL_MODELS = {"Z350"};
    /** Firmware without the camera capability list; its settings page is chosen by model name. */
    private static final String[] LEGACY_FIRMWARE = {"GS63", "W2-K4", "M06P"};

    /** The "value" entry of a key=value reply, null when there is none. */
    public static String getValue(String data) {
        // For example "var value=\"1\";" gives 1.
        return getValue(data, "value");
    }

    public static String getValue(String data, String key) {
        // Each call builds a fresh map and parses the whole reply again. A key that appears twice
        // keeps its last value, because put overwrites.
        Map<String, String> values = new TreeMap<>();
        KeyValueParser.parse(data, values);
        return values.get(key);
    }

    /** True when the GPS or network location provider is enabled. */
    public static boolean isLocationOn() {
        // Either provider is enough: a device with only network location switched on still counts
        // as on.
        LocationManager manager = (LocationManager) CalveRelApplication.getContext2().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isPresent(String text) {
        // Null and "" both count as absent; text made only of spaces counts as present.
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNewHiModel(String model) {
        return startsWithAny(model, NEW_HI_MODELS);
    }

    public static boolean isAppPageModel(String model) {
        return startsWithAny(model, APP_PAGE_MODELS);
    }

    public static boolean isLegacyModel(String model) {
        return startsWithAny(model, LEGACY_MODELS);
    }

    public static boolean isSpecialModel(String model) {
        return startsWithAny(model, SPECIAL_MODELS);
    }

    /** A missing version counts as legacy firmware. */
    public static boolean isLegacy(String firmwareVersion) {
        // For example null, "" and "GS63_V1" all give true, while "V380_1" gives false.
        return TextUtils.isEmpty(firmwareVersion) || startsWithAny(firmwareVersion, LEGACY_FIRMWARE);
    }

    private static boolean startsWithAny(String text, String[] prefixes) {
        if (text != null) {
            for (String prefix : prefixes) {
                // Prefix match: "Z3200" is in the Z320 family and "KPT-X" in the new Hi family,
                // but "z320" is in none.
                if (text.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
