/*
 * Reads and writes single values in the private SharedPreferences file named calverel. The typed
 * getter or setter is chosen from the runtime class of the default value or of the value being
 * stored.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <h1> SharedPreferences Utils
 * <p>
 * <p>
 */

public class PrefsUtils {

    /**
     * Use a SharedPreferences to get data
     * <p>
     * Detection type of data,use the default value type
     *
     * @param context Context
     * @param key key value
     * @param defaultV default
     */
    public static Object get(Context context, String key, Object defaultV) {

        // The type is taken from defaultV, so defaultV must not be null. Passing 0 selects getInt,
        // while 0L selects getLong. Any other type returns null. If the key was stored with a
        // different type, the typed getter throws ClassCastException.
        String dataType = defaultV.getClass().getSimpleName();
        SharedPreferences sp = getPrefs(context);

        if (dataType.equals("String")) {

            return sp.getString(key, (String) defaultV);
        } else if (dataType.equals("Integer")) {

            return sp.getInt(key, (Integer) defaultV);
        } else if (dataType.equals("Long")) {

            return sp.getLong(key, (Long) defaultV);
        } else if (dataType.equals("Float")) {

            return sp.getFloat(key, (Float) defaultV);
        } else if (dataType.equals("Boolean")) {

            return sp.getBoolean(key, (Boolean) defaultV);
        }

        return null;
    }


    public static void put(Context ctx, String key, Object value) {

        // Values of any other type write nothing, but apply still runs on the empty edit.
        String value_name = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = getPrefs(ctx).edit();

        if (value_name.equals("String")) {

            editor.putString(key, (String) value);
        } else if (value_name.equals("Integer")) {

            editor.putInt(key, (Integer) value);
        } else if (value_name.equals("Long")) {

            editor.putLong(key, (Long) value);
        } else if (value_name.equals("Float")) {

            editor.putFloat(key, (Float) value);
        } else if (value_name.equals("Boolean")) {

            editor.putBoolean(key, (Boolean) value);
        }

        // apply returns at once and writes to disk asynchronously, unlike commit.
        editor.apply();
    }


    private static SharedPreferences getPrefs(Context ctx) {

        return ctx.getSharedPreferences("calverel", Context.MODE_PRIVATE);
    }
}
