/*
 * Sends every request from ApiRequest2 through one shared AsyncHttpClient, configured once in the
 * static block. Each send first checks connectivity with AppUtils. When offline, it calls
 * onUnavailable on a non-null callback and sends nothing. Otherwise the client runs the request
 * asynchronously, and a response handler wrapping the callback reports the result.
 */
package com.bradaria.weak.networking.auth;

import com.bradaria.weak.networking.App;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.utils.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class HttpHelper {
    /**
     * Read from ResourceStrings during class initialization, so App.setApplication must have run
     * before HttpHelper is first used.
     */
    static final String emptyMessage = ResourceStrings.unknownError;

    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The timeout is 10000 ms. The header is added to the shared client, so it goes on every
        // request the client sends, GET included.
        client.setTimeout(10000);
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
    }

    public static void sendGet(String url, ResultCallback callback) {
        if (!AppUtils.isNetworkAvailable(App.getContext())) {
            if (callback != null) {
                callback.onUnavailable();
            }
            return;
        }
        // GET responses are handled by PasswordLoginHandler, while sendPost uses JsonApiHandler.
        client.get(url, new PasswordLoginHandler(callback));
    }

    public static void sendPost(String url, RequestParams params, ResultCallback callback) {

        if (!AppUtils.isNetworkAvailable(App.getContext())) {
            if (callback != null) {
                callback.onUnavailable();
            }
            return;
        }
        client.post(url, params, new JsonApiHandler(callback));
    }

    private static void setHeader(String name, String value) {
        client.addHeader(name, value);
    }

    private static void cancelAllRequests() {
        client.cancelAllRequests(true);
    }

    private static void sendGetText(String url, ResultCallback callback) {
        if (!AppUtils.isNetworkAvailable(App.getContext())) {
            if (callback != null) {
                callback.onUnavailable();
            }
            return;
        }
        client.get(url, new PlainJsonHandler(callback));
    }
}
