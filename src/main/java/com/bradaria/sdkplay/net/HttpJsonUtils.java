/*
 * Sends POST requests with a JSON body, and plain GET requests, through one shared static
 * AsyncHttpClient, and turns each reply into calls on an OnRequestCallback. Each request first
 * checks connectivity: when offline, only onNetworkDisconnect fires and nothing is sent. Otherwise
 * the callback gets onStart, then onSucc or onFailed, chosen by the HTTP status and the "code"
 * field of the JSON reply. Headers added through addHeader stay on the shared client for every
 * later request, and cancelRequest aborts whatever that client has in flight.
 */
package com.bradaria.sdkplay.net;

import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonUtils {
	/**
	 * Fallback message, used only when a failure reply yields a null msg.
	 */
	private static final String UNKNOWN_ERROR = "";
	/**
	 * One client is shared by every call of this class, and the static block below configures it
	 * once when the class loads.
	 */
	private static AsyncHttpClient mHttp = new AsyncHttpClient();
	static {
		// Timeout is in milliseconds, so each request waits up to 10 seconds.
		mHttp.setTimeout(10000);
		mHttp.addHeader("Content-Type", "application/json");
	}

	/**
	 * The header stays on the shared client and goes out with every later request from this class,
	 * because nothing in this class removes it.
	 */
	public static void addHeader(String name, String content) {
		mHttp.addHeader(name, content);
	}

	/**
	 * Passing true lets running requests be interrupted, and this cancels requests started by
	 * every caller of this class, not just one.
	 */
	public static void cancelRequest() {
		mHttp.cancelAllRequests(true);
	}

	/**
	 * json_obj must be non-null, since its text form becomes the UTF-8 request body.
	 */
	public static void post(String url, JSONObject json_obj, final OnRequestCallback callback) {
		if (!CommonUtils.isNetworkConnected(App.getAppContext())) {
			if (callback != null)
				callback.onNetworkDisconnect();
		} else {
			ByteArrayEntity entity = null;
			try {
				entity = new ByteArrayEntity(json_obj.toString().getBytes("UTF-8"));
				BasicHeader type = new BasicHeader("Content-Type", "application/json");
				entity.setContentType(type);
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mHttp.post(App.getAppContext(), url, entity, "application/json", new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					if (callback != null)
						callback.onStart();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					Log.e("SDK_NET", response.toString());
					if (callback != null) {
						if (statusCode == 200) {
							String code;
							String msg = "";
							try {
								// A code other than "0" also reads "msg", so a failure reply
								// without "msg" throws here and is reported with
								// CODE_EXCEPTION_JSON and an empty message instead of its own
								// code.
								code = response.getString("code");
								if (code == null)
									code = "-1";
								if (!code.equals("0")) {
									msg = response.getString("msg");
								}
								if (msg == null)
									msg = UNKNOWN_ERROR;
							} catch (JSONException e) {
								code = IceConfig.CODE_EXCEPTION_JSON;
							}
							// For example, {"code":"0","obj":{"a":1}} gives onSucc({"a":1}), and
							// {"code":"0"} gives onSucc with an empty object, so onSucc is never
							// handed null.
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
							// Any non-200 success status, such as 201, is reported as
							// onFailed("201", "").
							callback.onFailed(statusCode + "", "");
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Log.e("SDK_NET", String.valueOf(throwable.getMessage()));
					// A 401 refreshes the token before the caller hears of the failure; the
					// message passed on is the raw text of the JSON error body.
					if (statusCode == 401) {
						TokenUtils.refreshToken();
					}
					if (callback != null) {
						String err_msg = "";
						if (errorResponse != null)
							err_msg = errorResponse.toString();
						callback.onFailed(statusCode + "", err_msg);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (callback != null)
						callback.onFailed(statusCode + "", "");
				}

			});
		}
	}

	/**
	 * Same envelope handling as post, but code 100039 is treated like any other failure, with no
	 * token refresh.
	 */
	public static void get(String url, final OnRequestCallback callback) {
		if (!CommonUtils.isNetworkConnected(App.getAppContext())) {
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
					if (callback != null) {
						if (statusCode == 200) {
							String code;
							String msg = "";
							try {
								code = response.getString("code");
								if (code == null)
									code = "-1";
								if (!code.equals("0")) {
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
					if (statusCode == 401) {
						TokenUtils.refreshToken();
					}
					if (callback != null) {
						String err_msg = "";
						if (errorResponse != null)
							err_msg = errorResponse.toString();
						callback.onFailed(statusCode + "", err_msg);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (callback != null)
						callback.onFailed(statusCode + "", "");
				}

			});
		}
	}

	/**
	 * Callback contract shared by post and get: onNetworkDisconnect replaces the whole request,
	 * and otherwise onStart precedes the outcome.
	 */
	public interface OnRequestCallback {

		public void onStart();

		public void onSucc(JSONObject response);

		public void onFailed(String errorCode, String errorMsg);

		public void onNetworkDisconnect();
	}

}
