/*
 * Reads theme settings from the default SharedPreferences. The night mode flag is stored under
 * pNightMode and is false when unset. The theme index is stored under ThemeIndex and is 5 when
 * unset.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemeUtils {

    public static boolean isNightMode(Context context) {
        SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(context);
        boolean b = prefs.getBoolean("pNightMode", false);
        return b;
    }

    public static int getThemeIndex(Context context) {
        SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(context);
        int i = prefs.getInt("ThemeIndex", 5);
        return i;
    }



}
