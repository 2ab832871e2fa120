package com.dalvatra.boom.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.Utils;

public class InputMethodHelper {

	private static InputMethodHelper instance;

	/**
	 * Resolved when the single instance is first built, so Utils must already have an application
	 * by then.
	 */
	private final InputMethodManager inputMethodManager = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);

	private InputMethodHelper() {}

	public static InputMethodHelper getInstance() {
		if (instance == null) {
			instance = new InputMethodHelper();
		}
		return instance;
	}

	public void hideSoftInput(IBinder windowToken, int flags) {
		inputMethodManager.hideSoftInputFromWindow(windowToken, flags);
	}

	public void toggleSoftInput(int showFlags, int hideFlags){
		inputMethodManager.toggleSoftInput(showFlags, hideFlags);
	}

	public void showSoftInput(View view, int flags){
		inputMethodManager.showSoftInput(view, flags);
	}

	public void showSoftInput(View view) {
		// Flags of 0 request the plain show with no extra hint.
		showSoftInput(view, 0);
	}
}
