/*
 * Shows an exit confirmation. The ensure button calls IceConfig.mExitCallback.onSucc and closes;
 * cancel, back and close only finish the activity without any callback.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.utils.CommonUtils;

public class ExitActivity extends BaseActivity {

	private Button exitGame;
	private Button cancel;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(CommonUtils.getResourceByLayout(
				getApplicationContext(), "bradaria_exit_act"));
		initView();
		initListener();
	}

	private void initView() {
		exitGame = (Button) findViewById(CommonUtils.getResourceById(getApplicationContext(),
						"btn_exit_ensure"));
		cancel = (Button) findViewById(CommonUtils.getResourceById(getApplicationContext(),
						"btn_exit_cancel"));

	}

	private void initListener() {
		// The fast-click guard keeps a double tap from calling onSucc twice before finish takes
		// effect.
		exitGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (CommonUtils.isFastClick()) {
					return;
				}
				IceConfig.mExitCallback.onSucc();
				finish();
			}
		});
		
		// Cancel skips the fast-click check and only finishes, so the exit callback never hears
		// about a cancel.
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void clickHandler(View v){
		if (CommonUtils.isFastClick()) {
			return;
		}
		if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")) {
			finish();
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {
			finish();
		} 
	}

}
