/*
 * Wraps Android SharedPreferences files behind typed get and set methods. One instance is cached
 * per file name, so repeated getConfig calls share one object. The no-argument getConfig uses the
 * app's package name as the file name, and that is the form ThirdPart uses. Every setter opens an
 * editor, writes one value and commits it synchronously, ignoring the returned success flag.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaria.sdkplay.App;

import java.util.HashMap;

public class ConfigUtils {

	private static HashMap<String, ConfigUtils> S_CONFIGS = new HashMap<String, ConfigUtils>();

	private SharedPreferences m_File;

	public static ConfigUtils getConfig() {
		return getConfig(App.getAppContext().getPackageName());
	}

	public static ConfigUtils getConfig(String file) {
		// cache key is case-insensitive, the preferences file keeps the given name
		String key = file.toUpperCase();
		// Names that differ only in case share one instance. That instance is backed by the file
		// of whichever spelling was requested first.
		if (S_CONFIGS.containsKey(key))
			return S_CONFIGS.get(key);
		ConfigUtils config = new ConfigUtils(file);
		S_CONFIGS.put(key, config);
		return config;
	}

	public ConfigUtils(String file) {
		m_File = App.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public void setProperty(String name, String value) {
		SharedPreferences.Editor editor = m_File.edit();
		editor.putString(name, value);
		editor.commit();
	}

	public void setProperty(String name, boolean value) {
		SharedPreferences.Editor editor = m_File.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public void setProperty(String name, int value) {
		SharedPreferences.Editor editor = m_File.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	public void setProperty(String name, long value) {
		SharedPreferences.Editor editor = m_File.edit();
		editor.putLong(name, value);
		editor.commit();
	}

	public void setProperty(String name, float value) {
		SharedPreferences.Editor editor = m_File.edit();
		editor.putFloat(name, value);
		editor.commit();
	}

	/**
	 * Reading a key that was stored under another type, such as an int read as a String, throws
	 * ClassCastException from SharedPreferences instead of returning the default.
	 */
	public String getPropertyAsString(String name, String defaultValue) {
		return m_File.getString(name, defaultValue);
	}

	public boolean getPropertyAsBool(String name, boolean defaultValue) {
		return m_File.getBoolean(name, defaultValue);
	}

	public int getPropertyAsInt(String name, int defaultValue) {
		return m_File.getInt(name, defaultValue);
	}

	public long getPropertyAsLong(String name, long defaultValue) {
		return m_File.getLong(name, defaultValue);
	}

	public float getPropertyAsFloat(String name, float defaultValue) {
		return m_File.getFloat(name, defaultValue);
	}
}
