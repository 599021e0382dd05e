/*
 * Wraps one SharedPreferences instance, chosen at construction. It is either the private zMeRecord
 * file or the context's default preferences, and the wrapper exposes int and string reads and
 * writes on it.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 封装录像配置文件或默认配置文件的SharedPreferences读写
 */

public class PrefsWrapper {
    private Context		mContext = null;
    private SharedPreferences mPrefs = null;

    /**
     * 是否打开录像生成的app配置文件
     * @param isOpenRecordPrefs true时使用录像配置文件，否则使用默认配置文件
     */
    public PrefsWrapper(Context context, boolean isOpenRecordPrefs) {
        mContext = context;
        if (isOpenRecordPrefs)
            mPrefs = openRecordPrefs();
        else
            mPrefs = openDefaultPrefs();
    }

    private SharedPreferences openRecordPrefs()
    {
        // The context must not be null. Otherwise mPrefs stays null, and every getter, put or
        // remove throws NullPointerException.
        if(mContext == null)
            return null;
        return mContext.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE);
    }

    private SharedPreferences openDefaultPrefs()
    {
        if(mContext == null)
            return null;
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(key);
        // commit writes synchronously. Its boolean success result is discarded here but returned
        // by putInt and putString.
        editor.commit();
    }

    public int getInt(String key, int value) {
        return mPrefs.getInt(key, value);
    }

    public String getString(String key, String value) {
        return mPrefs.getString(key, value);
    }

    public boolean putInt(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }


}
