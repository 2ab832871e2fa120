/*
 * Wraps SharedPreferences files behind a static cache, so each file name gets one helper instance,
 * created on first request. getInstance uses the app's package name as the file name, and every
 * write commits before returning. App.getContext must already return a context when the first
 * instance is created.
 */
package com.bradaria.weak.networking.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaria.weak.networking.App;

import java.util.HashMap;

public final class PreferenceHelper {

    /**
     * The cache is keyed by the upper-cased file name, so names that differ only in case share the
     * instance created first, along with its file.
     */
    private static HashMap<String, PreferenceHelper> instances;

    static {
        instances = new HashMap<>();
    }

    private SharedPreferences prefs;

    private PreferenceHelper(String name) {
        prefs = App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        final String name = App.getContext().getPackageName();
        final String key = name.toUpperCase();
        // On a cache hit the existing helper is returned; otherwise a new helper is stored for
        // later calls.
        if (instances.containsKey(key)) {
            return instances.get(key);
        }
        final PreferenceHelper helper = new PreferenceHelper(name);
        instances.put(key, helper);
        return helper;
    }

    private static PreferenceHelper getNamedInstance(String name) {
        final String key = name.toUpperCase();
        if (instances.containsKey(key)) {
            return instances.get(key);
        }
        final PreferenceHelper helper = new PreferenceHelper(name);
        instances.put(key, helper);
        return helper;
    }

    private void putFloat(String key, float value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        // commit writes to disk on the calling thread, so the value is persisted by the time this
        // returns.
        editor.commit();
    }

    private void putInt(String key, int value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    private int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public final void putLong(String key, long value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public final void putString(String key, String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public final void putBoolean(String key, boolean bool) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public final long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public final String getString(String key, String defValue) {
        // Returns defValue when the key is absent. A key holding a non-string value throws
        // ClassCastException.
        return prefs.getString(key, defValue);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
