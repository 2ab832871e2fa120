/*
 * Turns a JSON HTTP response into a ResultCallback result. A 200 response is read as an envelope
 * with code, msg and obj. Code "0" passes obj to onSuccess, any other code reports onFailure(code,
 * msg), and an envelope that cannot be read triggers an access-token refresh before the failure is
 * reported. Responses other than 200 and transport failures are reported with the status code as a
 * string.
 */
package com.bradaria.weak.networking.auth;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonApiHandler extends JsonHttpResponseHandler {

    private ResultCallback callback;

    JsonApiHandler(ResultCallback callback) {
        super();
        this.callback = callback;
    }


    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        Log.e("SDK_HTTP", "response " + statusCode);
        ResultCallback callback = this.callback;
        if (callback != null) {
            if (statusCode == HttpStatus.SC_OK) {
                String msg = HttpHelper.emptyMessage;
                String code = null;
                try {
                    // Trace: {"code":"0","obj":{...}} gives onSuccess(obj); {"code":"0"} with no
                    // obj gives an empty JSONObject; {"code":"12","msg":"bad"} gives
                    // onFailure("12","bad"); {"code":"12"} with no msg makes getString throw, so
                    // code becomes "" and the token is refreshed.
                    code = json.getString("code");
                    if (code == null) {
                        code = "";
                    }
                    // msg is read only for codes other than "0"; for success it stays the generic
                    // unknown-error text.
                    if (!code.equals("0")) {
                        msg = json.getString("msg");
                    }
                    if (msg == null) {
                        msg = HttpHelper.emptyMessage;
                    }
                } catch (JSONException e) {
                    code = "";
                }

                if ("0".equals(code)) {
                    JSONObject data;
                    try {
                        data = json.getJSONObject("obj");
                    } catch (JSONException e) {
                        data = new JSONObject();
                    }
                    this.callback.onSuccess(data);
                } else {
                    if (!"".equals(code)) {
                        this.callback.onFailure(code, msg);
                    } else {
                        // no usable code in the response: refresh the token, and answer the failure
                        TokenManager.refreshAccessToken();
                        this.callback.onFailure(code, msg);
                    }
                }
            } else {
                // A success callback with any other status, for example 204, is reported as
                // onFailure("204", "").
                callback.onFailure("" + statusCode, "");
            }
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
        // String.valueOf turns a null exception message into the text "null" for the log.
        Log.e("SDK_HTTP", String.valueOf(throwable.getMessage()));
        // A 401 refreshes the token before the failure is reported; the request itself is not
        // retried here.
        if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
            TokenManager.refreshAccessToken();
        }
        if (callback != null) {
            String message = HttpHelper.emptyMessage;
            if (json != null) {
                message = json.toString();
            }
            callback.onFailure("" + statusCode, message);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        if (callback != null) {
            String message = HttpHelper.emptyMessage;
            callback.onFailure("" + statusCode, message);

        }
    }
}
