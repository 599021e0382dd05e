/*
 * Stores string values in a private preferences file. putTabValue writes through apply, which
 * saves in the background. getPrefs returns the same file, so its values can be read back.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TabPreferences {
    private static String prefsName  = "wifi_camera_tab";

    public static void putTabValue(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
