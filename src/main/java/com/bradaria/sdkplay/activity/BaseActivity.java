/*
 * Base for the SDK screens: each instance registers itself with the package-level ActivityManager
 * on creation, multi-touch gestures are swallowed, and clickHandler supplies the fast-click guard
 * that subclasses repeat.
 */
package com.bradaria.sdkplay.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bradaria.sdkplay.utils.CommonUtils;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.addActivity(BaseActivity.this);
	}
	@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        // Returning true marks any event with two or more pointers as handled, so it never
	        // reaches child views.
	        if (ev.getPointerCount() > 1 ) {
	            return true;
	        }
	        return super.dispatchTouchEvent(ev);
	    }
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	public void clickHandler(View v) {
		if (CommonUtils.isFastClick()) {
    		return;
    	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
