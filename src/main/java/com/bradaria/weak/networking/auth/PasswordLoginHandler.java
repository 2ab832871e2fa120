/*
 * Unwraps a JSON body of code, msg and obj before reporting to a ResultCallback. On HTTP 200, a
 * code of "0" sends the obj object to onSuccess, and any other code sends the code and msg to
 * onFailure. Other statuses report the status number. A 401 failure with a JSON body first starts
 * TokenManager.refreshAccessToken and then reports the failure.
 */
package com.bradaria.weak.networking.auth;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implement of the JsonHttpResponseHandler which unwraps the "code", "msg"
 * and "obj" fields of the result.
 */
final class PasswordLoginHandler extends JsonHttpResponseHandler {

    private ResultCallback callback;

    PasswordLoginHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        ResultCallback cb = this.callback;
        if (cb != null) {
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            JSONObject result) {
        ResultCallback cb = this.callback;
        if (cb != null) {
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonObj = null;
                String msg = HttpHelper.emptyMessage;
                String statusCodeStr = "";
                try {
                    // Example: {"code":"12","msg":"busy"} gives onFailure("12","busy"); a missing
                    // code, or a non-zero code without msg, lands in the catch and reports code ""
                    // with the empty message.
                    statusCodeStr = result.getString("code");
                    if (statusCodeStr == null) {
                        statusCodeStr = "";
                    }
                    if (!statusCodeStr.equals("0")) {// code=0请求处理成功
                        msg = result.getString("msg");
                    }
                    if (msg == null) {
                        msg = HttpHelper.emptyMessage;
                    }
                } catch (JSONException e) {
                    statusCodeStr = "";
                }

                if (!statusCodeStr.equals("0")) {
                    this.callback.onFailure(statusCodeStr, msg);
                } else {
                    try {
                        // With code "0" but no obj, an empty JSONObject is passed instead.
                        jsonObj = result.getJSONObject("obj");
                        Log.e("MESSAGE", jsonObj.toString());
                    } catch (JSONException e) {
                        jsonObj = new JSONObject();
                    }
                    this.callback.onSuccess(jsonObj);
                }
            } else {// 请求错误
                // A non-200 success status, such as 204, becomes onFailure("204","").
                cb.onFailure("" + statusCode, "");
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject result) {
        // refresh
        if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
            // The refresh starts before the callback check, so it runs even when no callback is
            // set.
            TokenManager.refreshAccessToken();
        }
        if (callback == null) {
            return;
        }
        String msg = HttpHelper.emptyMessage;
        if (result != null) {
            msg = result.toString();
        }
        callback.onFailure("" + statusCode, msg);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String errStr, Throwable throwable) {
        if (callback == null) {
            return;
        }
        // The text-body variant reports only the status and does not start a token refresh.
        callback.onFailure("" + statusCode, HttpHelper.emptyMessage);
    }

}
