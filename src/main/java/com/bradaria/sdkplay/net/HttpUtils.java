/*
 * Runs the same request flow as the JSON client, but posts form-encoded RequestParams through its
 * own static client, so headers added here never reach HttpJsonUtils. post and get unwrap the
 * reply's "code"/"msg"/"obj" envelope, while getWechat hands over the whole reply on status 200
 * with no envelope check. When the network is down, only onNetworkDisconnect fires, and otherwise
 * onStart precedes onSucc or onFailed.
 */
package com.bradaria.sdkplay.net;

import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * Default failure text, used as the starting msg and as the message for failures without a
	 * usable body.
	 */
	private static final String UNKNOWN_ERROR = SDKStringConfig.UNKNOWN_ERROR;
	private static AsyncHttpClient mHttp = new AsyncHttpClient();
	
	static {
		// 10-second timeout; the form content type is sent as a default header on every request.
		mHttp.setTimeout(10000);
		mHttp.addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
	
	/**
	 * The header persists on this class's shared client for all later requests.
	 */
	public static void addHeader(String name, String content){
		mHttp.addHeader(name, content);
	}
	
	/**
	 * Cancels, and may interrupt, every request on the shared client, whoever started it.
	 */
	public static void cancelRequest(){
		mHttp.cancelAllRequests(true);
	}

	/**
	 * param is sent form-encoded; the reply is expected to be a JSON object.
	 */
	public static void post(String url, RequestParams param, final OnRequestCallback callback) {
		
		if (!CommonUtils.isNetworkConnected(App.getAppContext())){
			if (callback != null)
				callback.onNetworkDisconnect();
		} else {
			mHttp.post(url, param, new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					if (callback != null)
						callback.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					Log.e("SDK_NET", ""+response.toString());
					if (callback != null) {
						if (statusCode == 200) {
							// msg starts at UNKNOWN_ERROR, so a reply of {} fails at the "code"
							// read and gives onFailed(CODE_EXCEPTION_JSON, UNKNOWN_ERROR).
							String  msg = UNKNOWN_ERROR;
							String code;
							try {
								code = response.getString("code");
								if (code == null)
									code = "-1";
								if (!code.equals("0")){
									msg = response.getString("msg");
								}
								if (msg == null)
									msg = UNKNOWN_ERROR;
							} catch (JSONException e) {
								code = IceConfig.CODE_EXCEPTION_JSON;
							}
							// Only "obj" reaches onSucc, and an empty object stands in when it is
							// absent.
							if ("0".equals(code)) {
								JSONObject obj;
								try {
									obj = response.getJSONObject("obj");
								} catch (JSONException e) {
									obj = new JSONObject();
								}
								callback.onSucc(obj);
							} else if ("100039".equals(code)) {
								TokenUtils.refreshToken();
								callback.onFailed(code, msg);
							} else {
								callback.onFailed(code, msg);
							}
						} else {
							// A non-200 success status gets an empty message here, not
							// UNKNOWN_ERROR.
							callback.onFailed(statusCode + "", "");
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Log.e("SDK_NET", String.valueOf(throwable.getMessage()));
					// A 401 refreshes the token first, and the JSON error body text replaces
					// UNKNOWN_ERROR when present.
					if (statusCode == 401) {
						TokenUtils.refreshToken();
					}
					if (callback != null) {
						String err_msg = UNKNOWN_ERROR;
						if (errorResponse != null)
							err_msg = errorResponse.toString();
						callback.onFailed(statusCode + "", err_msg);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (callback != null)
						callback.onFailed(statusCode + "", UNKNOWN_ERROR);
				}

			});
		}
	}
	
	/**
	 * GET with no body and the same envelope handling as post, except that 100039 gets no token
	 * refresh.
	 */
	public static void get(String url, final OnRequestCallback callback) {
		if (!CommonUtils.isNetworkConnected(App.getAppContext())){
			if (callback != null)
				callback.onNetworkDisconnect();
		} else {
			mHttp.get(url, new JsonHttpResponseHandler() {
				
				@Override
				public void onStart() {
					if (callback != null)
						callback.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if (callback!=null) {
						if (statusCode == 200) {
							String msg = UNKNOWN_ERROR;
							String code;
							try {
								code = response.getString("code");
								if (code == null) 
									code = "-1";
								if (!code.equals("0")){
									msg = response.getString("msg");
								}
								if (msg == null) 
									msg = UNKNOWN_ERROR;
							} catch (JSONException e) {
								code = IceConfig.CODE_EXCEPTION_JSON;
							}
							if (code.equals("0")) {
								JSONObject obj;
								try {
									obj = response.getJSONObject("obj");
									Log.e("MESSAGE", obj.toString());
								} catch (JSONException e) {
									obj = new JSONObject();
								}
								callback.onSucc(obj);
							} else {
								callback.onFailed(code, msg);
							}
						} else {
							callback.onFailed(statusCode + "", "");
						}
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					// A 401 refreshes the token, then the failure is reported with the body text
					// or UNKNOWN_ERROR.
					if (statusCode == 401){
						TokenUtils.refreshToken();
					}
					if (callback != null) {
						String err_msg = UNKNOWN_ERROR;
						if (errorResponse != null)
							err_msg = errorResponse.toString();
						callback.onFailed(statusCode + "", err_msg);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (callback != null)
						callback.onFailed(statusCode + "", UNKNOWN_ERROR);
				}
				
			});
		}
	}
	/**
	 * The reply is passed whole to onSucc rather than unwrapped, so callers read its fields
	 * directly.
	 */
	public static void getWechat(String url, final OnRequestCallback callback) {
		if (!CommonUtils.isNetworkConnected(App.getAppContext())){
			if (callback != null)
				callback.onNetworkDisconnect();
		} else {
			mHttp.get(url, new JsonHttpResponseHandler() {
				
				@Override
				public void onStart() {
					if (callback != null)
						callback.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if (callback!=null) {
						if (statusCode == 200) {
							// Any status other than 200 becomes onFailed with UNKNOWN_ERROR.
							callback.onSucc(response);
						} else {
							callback.onFailed(statusCode + "", UNKNOWN_ERROR);
						}
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					// Token refresh on 401 happens here as in the other requests; only failures
					// with a JSON body are handled in this method.
					if (statusCode == 401){
						TokenUtils.refreshToken();
					}
					if (callback != null) {
						String err_msg = UNKNOWN_ERROR;
						if (errorResponse != null)
							err_msg = errorResponse.toString();
						callback.onFailed(statusCode + "", err_msg);
					}
				}
				
			});
		}
	}

	/**
	 * 请求接口回调接口
	 */
	public interface OnRequestCallback {

		/**
		 * Called when the request begins, before onSucc or onFailed, and never after
		 * onNetworkDisconnect.
		 */
		public void onStart();

		public void onSucc(JSONObject response);

		public void onFailed(String errorCode, String errorMsg);

		public void onNetworkDisconnect();
	}

}
