/*
 * Wraps one private preferences file in a process-wide instance that getInstance creates lazily;
 * values are read and written by key. Writes use apply, so they return at once and reach disk
 * later.
 */
package com.drabetro.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The client's stored settings. */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("cloud_blob", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so an activity passed in first is not held by the
            // singleton for the life of the process.
            instance = new SharedPreferencesHelper(context.getApplicationContext());
        }
        return instance;
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
