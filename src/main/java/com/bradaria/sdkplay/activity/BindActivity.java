/*
 * Hosts the phone-binding flow. It sets IceConfig.isAgree, shows the bind layout and places a
 * BindPhoneFragment in its container. It reports cancellation to ICESDKRequest.mBindCallback when
 * the user closes the screen or presses back.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.fragment.BaseFragment;
import com.bradaria.sdkplay.fragment.BindPhoneFragment;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.utils.CommonUtils;

public class BindActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IceConfig.isAgree = true;
		this.setContentView(CommonUtils.getResourceByLayout(
				getApplicationContext(), "bradaria_bind_act"));
		initView();
		initListener();
	}

	private void initView() {
		replaceFragment(new BindPhoneFragment());
	}

	private void initListener() {

	}

	private void replaceFragment(BaseFragment bf) {
		// replace removes any fragment already in the container, so calling this again swaps steps
		// rather than stacking them.
		getSupportFragmentManager().beginTransaction()
				.replace(CommonUtils.getResourceById(this, "fl_binding_container"), bf).commit();
	}

	@Override
	public void clickHandler(View v) {
		if (CommonUtils.isFastClick()) {
			return;
		}
		if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")) {
			finish();
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {
			// Close reports cancellation once, then clears the shared callback so later events
			// cannot fire it again.
			if (ICESDKRequest.mBindCallback != null) {
				ICESDKRequest.mBindCallback.canceled("canceled",
						"BindActivity canceled");
				ICESDKRequest.mBindCallback = null;
			}
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The back key finishes before reporting, leaves the callback set, and returns false
			// instead of passing the key to the superclass.
			if (ICESDKRequest.mBindCallback != null) {
				ICESDKRequest.mBindCallback.canceled("back",
						"onKeyDown back");
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
