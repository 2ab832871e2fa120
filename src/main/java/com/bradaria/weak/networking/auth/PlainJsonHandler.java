/*
 * Passes a JSON response to a ResultCallback unchanged. HTTP 200 goes to onSuccess and any other
 * status to onFailure with the status number. A JSON failure with status 401 first starts
 * TokenManager.refreshAccessToken.
 */
package com.bradaria.weak.networking.auth;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * Implement of the JsonHttpResponseHandler which passes the JSON result
 * through unchanged.
 */
final class PlainJsonHandler extends JsonHttpResponseHandler {

    private ResultCallback callback;

    PlainJsonHandler(ResultCallback callback) {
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
                // No fields are unwrapped; the whole body reaches the callback.
                this.callback.onSuccess(result);
            } else {// 请求错误
                cb.onFailure("" + statusCode, HttpHelper.emptyMessage);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject result) {
        // refresh
        if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
            // Runs before the null check, so a refresh starts even without a callback; the JSON
            // body, if any, becomes the message.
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
}
