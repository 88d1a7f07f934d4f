/*
 * Wraps one SharedPreferences file behind static getters and setters. getInstance().open must run
 * first, because it stores the preferences object in a static field that every static method
 * reads. A later call to open switches all callers to the new file. Each put, remove or clear
 * opens its own editor and commits it synchronously, returning whether the write reached storage.
 */
package com.bridalia.o2bra.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;
import java.util.Set;

public class SharedPreferenceManager {
    private static SharedPreferenceManager sInstance;

    /**
     * Null until open is called, so any static accessor used before then throws
     * NullPointerException.
     */
    private static SharedPreferences sSharedPreferences;

    public static SharedPreferenceManager getInstance() {
        if(sInstance == null) {
            synchronized (SharedPreferenceManager.class) {
                if(sInstance == null) {
                    sInstance = new SharedPreferenceManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferenceManager() {}

    /**
     * Uses the application context so the held preferences don't keep an Activity alive; mode is
     * passed through unchanged.
     */
    public void open(Context context, String preferencesFileName, int mode) {
        sSharedPreferences = context.getApplicationContext().getSharedPreferences(preferencesFileName, mode);
    }

    public static boolean putString(String key, String value) {
        Editor editor = sSharedPreferences.edit();
        editor.putString(key, value);
        // commit writes on the calling thread and returns false if the write failed; values set
        // through separate calls produce separate commits.
        return editor.commit();
    }

    public static boolean putStringSet(String key, Set<String> values) {
        Editor editor = sSharedPreferences.edit();
        editor.putStringSet(key, values);
        return editor.commit();
    }

    public static boolean putInt(String key, int value) {
        Editor editor = sSharedPreferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(String key, long value) {
        Editor editor = sSharedPreferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putFloat(String key, float value) {
        Editor editor = sSharedPreferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        Editor editor = sSharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean remove(String key) {
        Editor editor = sSharedPreferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Removes every key in the opened file, not just keys set through this class.
     */
    public static boolean clear() {
        Editor editor = sSharedPreferences.edit();
        editor.clear();
        return editor.commit();
    }

    public static Map<String, ?> getAll() {
        return sSharedPreferences.getAll();
    }

    /**
     * Each getter returns the default when the key is absent; a key stored with a different type
     * makes the underlying call throw ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return sSharedPreferences.getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return sSharedPreferences.getStringSet(key, defValues);
    }

    public static int getInt(String key, int defValue) {
        return sSharedPreferences.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sSharedPreferences.getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return sSharedPreferences.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sSharedPreferences.getBoolean(key, defValue);
    }

    public static boolean contains(String key) {
        return sSharedPreferences.contains(key);
    }
}
