/*
 * Receives WeChat open-SDK callbacks for login and share, and turns a successful login into a
 * third-party SDK login. Each incoming intent is handed to App.api, which calls back onReq or
 * onResp on this activity. onResp closes the loading dialog and shows a toast for denial or
 * cancel; on a successful auth response it shows the dialog again and starts getToken. getToken
 * exchanges the authorization code for an access-token response and passes its openid to
 * ICESDKRequest.thirdPartLogin, while the activity itself finishes right after onResp. The dialog
 * is static state in LoadingDialog, so the failure and network callbacks of the request close it
 * even after the activity is gone.
 */
package com.bradaria.sdkplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.open.info.ThirdPart;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	/**
	 * Compared with resp.getType() in the cancel branch, so a cancelled share shows no
	 * login-cancel toast.
	 */
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

	
	
	/**
	 * Lets App.api read the WeChat extras in the intent and call onReq or onResp on this activity;
	 * both onCreate and onNewIntent route through here.
	 */
	private void handleIntent(Intent intent)
	{
		App.api.handleIntent(intent, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent keeps getIntent() in step with the newest intent when the
		// activity is reused rather than recreated.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests arriving from WeChat are not handled; the activity just closes.
		finish();
	}


	@Override
	public void onResp(BaseResp resp) {
		// Closes any dialog left open by the caller before the result is shown, so every response
		// path starts with no loading dialog.
		LoadingDialog.close();
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			UiUtil.showToast("wechat user denied");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Cancelling a share closes silently, while any other cancelled type shows the
			// login-cancel prompt.
			if (RETURN_MSG_TYPE_SHARE != resp.getType()) {
				UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_CANCEL);
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				// Only auth responses go on to the token request. The dialog reopened here stays
				// up until getToken's failure or network callback closes it. Other successful
				// types, such as shares, fall through to finish().
				LoadingDialog.show(this, SDKStringConfig.HINT_LOGIN_LOADING);
				getToken(((SendAuth.Resp) resp).code);
			} 
			break;
		default:
			break;
		}

		// Every response finishes the activity, including the login success path, so getToken's
		// callbacks run after finishing and use only static helpers.
		finish();
	
	}
		
	/**
	 * Builds the access-token request from the WeChat API base URL, the app id and secret held by
	 * App, and the code taken from SendAuth.Resp, then sends it through HttpUtils.getWechat.
	 */
	private void getToken(String accessCode) {
		// https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code
		// =CODE&grant_type=authorization_code
		String urlStr = IceConfig.wechatApiUrl + "/sns/oauth2/access_token?"
				+ "appid=" + App.APP_ID + "&secret=" + App.AppSecret + "&code="
				+ accessCode + "&grant_type=authorization_code";
		HttpUtils.getWechat(urlStr,
				new HttpUtils.OnRequestCallback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucc(JSONObject jsonRet) {
						Log.e("SDK_WECHAT_LOGIN", "access token response received");
						try {
							// getString throws JSONException when the response has no openid; that
							// is caught below and shown as a login-failure toast.
							String openId = jsonRet.getString("openid");
							ICESDKRequest.thirdPartLogin(ThirdPart.Type.WECHAT,openId);
						} catch (JSONException e) {
							e.printStackTrace();
							UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_FAIL);
						}
					}

					@Override
					public void onFailed(String errCode, String errMsg) {
						// Closes the dialog that onResp reopened before starting this request.
						LoadingDialog.close();
						UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_FAIL);
					}

					@Override
					public void onNetworkDisconnect() {
						LoadingDialog.close();
						UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
					}

				});
	}

	private void getUserInfo(String accessToken, String openId) {
		String urlStr = IceConfig.wechatApiUrl + "/sns/userinfo?"
				+ "access_token=" + accessToken + "&openid=" + openId;

		HttpUtils.getWechat(urlStr,
				new HttpUtils.OnRequestCallback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucc(JSONObject jsonObject) {
					}

					@Override
					public void onFailed(String errCode, String errMsg) {
						LoadingDialog.close();
						UiUtil.showToast(SDKStringConfig.PROMPT_LOGIN_FAIL);
					}

					@Override
					public void onNetworkDisconnect() {
						LoadingDialog.close();
						UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
					}

				});
	}

}
