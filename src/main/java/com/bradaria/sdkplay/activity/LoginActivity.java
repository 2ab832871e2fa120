/*
 * Drives account login: it validates the typed name and password for ICESDKRequest.login, starts
 * tourist, WeChat or QQ login, or opens the register and reset-password screens. A LoadingDialog
 * is shown before each request, and this class closes it only in the QQ listeners. QQ login needs
 * App.QQ_AppId set before onCreate and runs login, onActivityResult, mIUiListener, then a
 * user-info call before the SDK request.
 */
package com.bradaria.sdkplay.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.open.info.ThirdPart;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.AccountListDialog;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL = 1000;
	private EditText username;
	private EditText password;
	/**
	 * One Intent is reused for every screen this activity starts; each use only resets its target
	 * class.
	 */
	private Intent intent;
	/**
	 * True only when App.QQ_AppId was non-empty at creation; otherwise mTencent stays null, so QQ
	 * paths must check this first.
	 */
	private boolean hasQQId = false;
	private Tencent mTencent;

	{
		intent = new Intent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		HttpUtils.cancelRequest();
		super.onCreate(savedInstanceState);
		this.setContentView(CommonUtils.getResourceByLayout(
				getApplicationContext(), "bradaria_login_act"));
		
		if (!App.QQ_AppId.equals("")) {
			hasQQId = true;
			mTencent = Tencent.createInstance(App.QQ_AppId, App.getAppContext().getApplicationContext()); 
		}
		
		requestWrite();
		initView();
		initListener();
	}
	
	private void requestWrite() {
		// A grant, already present or given later in onRequestPermissionsResult, sets
		// PasswordUtils.setPermission(true); a denial leaves it untouched.
		if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
					PERMISSIONS_REQUEST_WRITE_EXTERNAL);
		}else {
			PasswordUtils.setPermission(true);
		}
	}
	
	public boolean checkPermission(String permission) {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	        return true;
	    }
	    return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED ? false : true;
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		 if(requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL) {
			 // An empty grantResults array counts as not granted.
			 if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				 PasswordUtils.setPermission(true);
		 }
	 }

	private void initView() {
		username = (EditText)findViewById(CommonUtils.getResourceById(getApplicationContext(), "login_name"));
		password = (EditText)findViewById(CommonUtils.getResourceById(getApplicationContext(), "login_password"));
		TextView versionName = (TextView)findViewById(CommonUtils.getResourceById(getApplicationContext(), "version_name"));
		versionName.setText(getVersionName());
	}

	private void initListener() {
	}

	private String getVersionName() {
		String version = "";
		// If the package lookup fails, the exception is swallowed and an empty string is returned,
		// leaving the version label blank.
		try {
			Context context = getApplication();
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0); 
			version = pi.versionName;
		} catch (NameNotFoundException e) {
		}
		return version;
	}

	public static boolean isChinaPhoneLegal(String phone) {
		// Accepts 11 digits that start with 1 and whose second digit is 3, 4, 5, 7, 8 or 9. For
		// example, "13812345678" matches, but "12812345678" or any 10-digit number does not.
		String regExp = "^1([3-5]|[7-9])\\d{9}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
	private boolean isLoginAllow() {
		// Checks run in order and stop at the first failure, each with its own toast: empty name,
		// empty password, a name that is neither a phone number nor accepted by
		// CommonUtils.isUserName, name length outside 6–20, then password length outside 7–20.
		// With a valid name, a 6-character password fails only at the last check.
		if (username.getText() != null && password.getText() != null) {
			String usernameText = username.getText().toString();
			String passwordText = password.getText().toString();
			if(usernameText.equals("")) {
				UiUtil.showToast(this, CommonUtils.getResourceByString(this, "bradaria_null_name_password"));
				return false;
			} else if(passwordText.equals("")) {
				UiUtil.showToast(this, CommonUtils.getResourceByString(this, "bradaria_null_name_password"));
				return false;
			} else if(!isChinaPhoneLegal(usernameText) && !CommonUtils.isUserName(usernameText)) {
				UiUtil.showToast(this, "请输入包含字母的用户名或者手机号");
				return false;
			} else if(usernameText.length() < 6 || usernameText.length() > 20) {
				UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_name_error"));
				return false;
			} else if(passwordText.length() < 7 || passwordText.length() > 20) {
				UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_password_error"));
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 微信登录
	 */
	public void wxLogin() {
		// App.api must be set before this runs; when the WeChat app is missing, only a toast is
		// shown.
		if (!App.api.isWXAppInstalled()) {
			UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_no_wechat_app"));
			return;
		}
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk";
		// sendReq returns at once, and nothing in this class closes the loading dialog shown next.
		App.api.sendReq(req);
		LoadingDialog.show(this, CommonUtils.getResourceByString(this, "bradaria_hint_wechat_login"));
	}


	@Override
	public void clickHandler(View v) {
		if (CommonUtils.isFastClick()) {
			return;
		}
		// Each branch compares the clicked id with an id looked up by resource name, so layout ids
		// must use exactly these names.
		if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "login")) {
			if (isLoginAllow()) {
				LoadingDialog.show(this, SDKStringConfig.HINT_LOGIN_LOADING);
				ICESDKRequest.login(username.getText().toString(), password.getText().toString());
			}
		} else if(v.getId() == CommonUtils.getResourceById(getApplicationContext(), "tourist_login")) {
			LoadingDialog.show(this, CommonUtils.getResourceByString(this, "bradaria_hint_tourist_login"));
			ICESDKRequest.uniqueTouristLogin();
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "phone_register")) {
			// isClickVer is reset before opening another screen, so a code tap recorded earlier
			// does not count there.
			IceConfig.isClickVer = false;
			intent.setClass(this, PhoneRegisterActivity.class);
			startActivity(intent);
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "btn_wechat_login")) {
			wxLogin();
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {
			ICESDKRequest.mLoginCallback.canceled("canceled",
					"LoginActivity canceled");
			finish();
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "btn_qq_login")){
			// Without a QQ app id, mTencent was never created, so the button only shows a toast.
			if (hasQQId) {
				QQLogin();
			}  else {
				UiUtil.showToast(CommonUtils.getResourceByString(this, "prompt_app_not_allow"));
			}
		} else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(), "forgetPassword")) {
			IceConfig.isClickVer = false;
			intent.setClass(this, ResetPasswordActivity.class);
			startActivity(intent);
		} else if(v.getId() == CommonUtils.getResourceById(getApplicationContext(), "iv_account_checkout")) {
			List<User> users = PasswordUtils.queryUsers();
			if (users != null) {
				// reverse flips that list in place before the dialog shows it, so it appears in
				// the opposite of its stored order.
				Collections.reverse(users);
				AccountListDialog.show(this, users);
			}
		} 
	}
	
	/**
	 * Shared by QQLogin and onActivityResult. Each outcome closes the QQ loading dialog, and only
	 * a completed login goes on to read the token.
	 */
	private IUiListener mIUiListener = new IUiListener() {


		@Override
		public void onComplete(Object response) {
			LoadingDialog.close();
			JSONObject values = (JSONObject) response;
			initOpenidAndToken(values);
		}

		@Override
		public void onError(UiError e) {
			LoadingDialog.close();
			UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_FAIL);
		}

		@Override
		public void onCancel() {
			LoadingDialog.close();
			UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_CANCEL);
		}
	};
	
	/**
	 * Reads openid, access_token and expires_in, stores them on mTencent, then fetches the
	 * profile. The profile itself is ignored; its success only triggers
	 * ICESDKRequest.thirdPartLogin with the openid. A missing key throws JSONException, which is
	 * only printed.
	 */
	private void initOpenidAndToken(JSONObject values) {
		try {
			String openID = values.getString("openid");
			String accessToken = values.getString("access_token");
			String expires = values.getString("expires_in");
			mTencent.setOpenId(openID);
			mTencent.setAccessToken(accessToken, expires);
			QQToken mQQToken = mTencent.getQQToken();
			UserInfo userInfo = new UserInfo(getApplicationContext(), mQQToken); 
			// Only success reopens the loading dialog; failure and cancel just show a toast.
			userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onCancel() {
                	UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_CANCEL);
                }
                @Override
                public void onComplete(Object arg0) {
                	LoadingDialog.show(LoginActivity.this, SDKStringConfig.HINT_LOGIN_LOADING);
        			ICESDKRequest.thirdPartLogin(ThirdPart.Type.QQ, openID);
                }
				@Override
				public void onError(UiError e) {
					UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_FAIL);
				}

            });
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
	}

	private void QQLogin() {
		LoadingDialog.show(this, CommonUtils.getResourceByString(this, "bradaria_hint_qq_login"));
		mTencent.login(this, "all", mIUiListener);	 
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the SDK with mIUiListener first; the one request and result code
        // pair below also goes through handleResultData.
        Tencent.onActivityResultData(requestCode,resultCode,data,mIUiListener);
        if (requestCode == 10100) {
        	if (resultCode == 11101) {
        		Tencent.handleResultData(data, mIUiListener);
        	}
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes first, then reports cancellation if a callback is set, and returns
			// false instead of letting the superclass handle the key.
			finish();
			if (ICESDKRequest.mLoginCallback != null) {
				ICESDKRequest.mLoginCallback.canceled("back",
						"onKeyDown back");
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
