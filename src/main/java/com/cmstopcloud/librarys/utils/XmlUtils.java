/*
 * Reads and writes booleans, ints and strings in one private shared-preferences file; each write
 * reaches memory at once and is saved to disk in the background.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved settings (shared preferences). */
public class XmlUtils {

    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        // The application context keeps no activity alive, and every instance opens the same
        // "cms_settings" file, so a value saved through one instance is seen by all.
        preferences = context.getApplicationContext().getSharedPreferences("cms_settings", Context.MODE_PRIVATE);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    /**
     * Reading a key with a getter of a different type than it was saved with throws
     * ClassCastException.
     */
    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getKeyIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
