/*
 * Confirms the currently bound phone before rebinding. The masked IceConfig.oldPhone is shown, and
 * tapping the code label requests an SMS code and starts a 60-second countdown. The next button
 * sends the typed code to ApiRequest.checkVerificationCode and opens ModifyBindEnsureActivity on
 * success. mGetVerifyCodeReady blocks new requests while one is pending or counting down, and the
 * shared IceConfig.isClickVer must be set by a code tap first. Failures go to
 * ICESDKRequest.mBindCallback when set, otherwise to a toast.
 */
package com.bradaria.sdkplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ModifyBindActivity extends BaseActivity {
	// 输入验证码倒计时
	private static int TIMER_VERIFICATION_CODE = 1001;
	private Button mNextStep;
	private EditText mVerifyCodeEt;
	private TextView mVerifyCodeTv;
	/**
	 * Bound to the main looper so label updates run on the UI thread. arg1 holds the remaining
	 * milliseconds, shown in whole seconds, so 58999 becomes "58".
	 */
	private Handler mHandle = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 短信验证码定时
			if (msg.what == TIMER_VERIFICATION_CODE) {
				String countdown = (msg.arg1 / 1000) + "";
				mVerifyCodeTv.setText(countdown);
			}
		}
	};
	/**
	 * Counts down 60,000 ms in 1,000 ms ticks. Each tick posts a message instead of touching the
	 * view, and onFinish restores the prompt text and reopens code requests.
	 */
	private CountDownTimer verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			Message message = new Message();
			message.what = TIMER_VERIFICATION_CODE;
			message.arg1 = (int) millisUntilFinished;
			mHandle.sendMessage(message);
		}

		@Override
		public void onFinish() {
			mVerifyCodeTv.setText(CommonUtils.getResourceByString(ModifyBindActivity.this, "bradaria_get_verify_code"));
			mGetVerifyCodeReady = true;
		}
	};
	/**
	 * Cleared when a request starts and set again on request failure or when the countdown ends,
	 * so only one code request can be in flight or counting down.
	 */
	private boolean mGetVerifyCodeReady = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadingDialog.close();
		this.setContentView(CommonUtils.getResourceByLayout(
				getApplicationContext(), "bradaria_modify_bind_oldphone"));
		initView();
		initListener();
	}

	private void initView() {
		mNextStep = (Button) findViewById(CommonUtils.getResourceById(this, "btn_next_step"));
		TextView tv = (TextView) findViewById(CommonUtils.getResourceById(this, "oldphone"));
		mVerifyCodeEt = (EditText) findViewById(CommonUtils.getResourceById(this, "uet_phone_password"));
		mVerifyCodeTv = (TextView) findViewById(CommonUtils.getResourceById(this, "tv_verification_code_timer"));
		tv.setText(getOldPhone());
	}

	private void initListener() {
		mVerifyCodeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// isClickVer is set on every tap, even while requests are blocked, so any earlier
				// tap already satisfies nextStep.
				IceConfig.isClickVer = true;
				if (mGetVerifyCodeReady) {
					mGetVerifyCodeReady = false;
					requestVerifyCode(IceConfig.oldPhone);
				}
			}
		});
		mNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isFastClick()) {
					return;
				}
				if (isVerifyCodeFilled()) {
					nextStep();
				}
			}
		});
	}
	private void nextStep(){
		// Without a code tap, the code is not checked; success clears the flag so the next screen
		// starts without it.
		if(!IceConfig.isClickVer){
			UiUtil.showToast(this, "请先获取验证码");
			return;
		}
		ApiRequest.checkVerificationCode(IceConfig.oldPhone,mVerifyCodeEt.getText().toString(),new HttpUtils.OnRequestCallback() {
			
			@Override
			public void onSucc(JSONObject response) {
				IceConfig.isClickVer = false;
				Intent intent = new Intent(ModifyBindActivity.this,ModifyBindEnsureActivity.class);
				startActivity(intent);
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onNetworkDisconnect() {
				if (ICESDKRequest.mBindCallback != null) {
					ICESDKRequest.mBindCallback.failed(IceConfig.CODE_NET_UNCONNECT,
							SDKStringConfig.NETWORK_UNAVAILABLE);
				} else {
					UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
				}
			}
			
			@Override
			public void onFailed(String code,String msg) {
				if (ICESDKRequest.mBindCallback != null) {
					ICESDKRequest.mBindCallback.failed(code,	msg);
				} else {
					
					// Without a bind callback, the code, not msg, is passed to showToUser.
					UiUtil.showToUser(ModifyBindActivity.this, code);
				}
			}
		});
	}
	private boolean isVerifyCodeFilled() {
		if (mVerifyCodeEt.getText() != null) {
			String verifycodeText = mVerifyCodeEt.getText().toString();
			if(verifycodeText.equals("")) {
				UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_verifycode_null"));
				return false;
			}  else {
				return true;
			}
		}
		return false;
	}
	/**
	 * Replaces characters at indexes 3 to 6 with '*', so "13812345678" becomes "138****5678". A
	 * number shorter than four characters comes back unchanged.
	 */
	private String getOldPhone(){
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i<IceConfig.oldPhone.length();i++){
			char c = IceConfig.oldPhone.charAt(i);
			if(i >= 3 && i <= 6){
				sb.append('*');
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	@Override
	public void clickHandler(View v) {
		if (CommonUtils.isFastClick()) {
    		return;
    	}
		// Back and close both clear the stored phone number, except close from the user center,
		// which only finishes and leaves the bind callback alone.
		if(v.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")){
			PreferencesStorageUtil.setPhoneNumber(this,"");
			finish();
		}else if(v.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")){
			LoadingDialog.close();
			if(IceConfig.isUserCenter){
				finish();
				return;
			}
			if(ICESDKRequest.mBindCallback != null){
				ICESDKRequest.mBindCallback.canceled("canceled",
						"ModifyBindActivity canceled");
				ICESDKRequest.mBindCallback = null;
			}
			PreferencesStorageUtil.setPhoneNumber(this,"");
			finish();
		}
	}
	private void requestVerifyCode(String phone) {
		RequestParams params = new RequestParams();
		params.put("type", "phone");
		params.put("credential", phone);
		// The current token is attached as a bearer Authorization header before the code request
		// is sent.
		HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
		ApiRequest.getVerifyCode(params, new HttpUtils.OnRequestCallback() {

			@Override
			public void onNetworkDisconnect() {
				mGetVerifyCodeReady = true;
				UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
			}

			@Override
			public void onFailed(String code,String msg) {
				mGetVerifyCodeReady = true;
				UiUtil.showToUser(ModifyBindActivity.this, code);
			}

			@Override
			public void onSucc(JSONObject response) {
				// Shows 60 directly before the timer's ticks take over the label.
				mVerifyCodeTv.setText("60");
				verifyCodeTimer.start();
			}

			@Override
			public void onStart() {
				
			}
		});
	}
}
