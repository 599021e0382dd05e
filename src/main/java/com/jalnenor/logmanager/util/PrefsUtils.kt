/*
 * Wraps one private preferences file, log_manager, with put and get, which pick the typed accessor
 * from the runtime type of the value or of the default.
 */
package com.jalnenor.logmanager.util

import android.content.Context
import android.content.SharedPreferences

object PrefsUtils {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("log_manager", Context.MODE_PRIVATE)

    /** Stores value under its own type; anything other than Int, Long, Float or Boolean as its string. */
    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val editor = prefs(context).edit()
        // Types not listed, a Double for one, are stored as their toString(), so 2.5 as a Double
        // comes back as the string "2.5".
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() writes to disk in the background; a get right after it still sees the new value
        // in memory.
        editor.apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        put(context, key, value)
    }

    /** Reads key with the type of defaultValue, which it returns when the key is not stored. */
    @JvmStatic
    fun get(context: Context, key: String, defaultValue: Any): Any? {
        val prefs = prefs(context)
        // A key stored with a type other than defaultValue's makes SharedPreferences throw
        // ClassCastException.
        return when (defaultValue) {
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            else -> prefs.getString(key, defaultValue.toString())
        }
    }
}
