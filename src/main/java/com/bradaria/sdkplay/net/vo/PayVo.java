/*
 * Queries payment state through ApiRequest and relays each outcome to a Callback, the same way the
 * login requests do: raw JSON on success, the server's code and message on failure, and the SDK's
 * network code when offline. queryPaidVo checks one order by its outtradeno, and queryOrdersVo
 * lists the orders of one user.
 */
package com.bradaria.sdkplay.net.vo;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 支付处理的Vo类
 *
 */
public final class PayVo {

    public static void queryPaidVo(String outtradeno, final Callback callback) {
        // A null callback is rejected before any request parameters are built.
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }
        // The stored access token is sent under the key access_token here, while queryOrdersVo
        // sends it under token.
        RequestParams params = new RequestParams();
        params.put("outtradeno", outtradeno);
        params.put("access_token", TokenUtils.getToken());
        ApiRequest.queryOrderPaid(params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject result) {
                callback.succeed(result);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.failed(IceConfig.CODE_NET_UNCONNECT,
                        SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.failed(code, msg);
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * userId is sent under the key user_id.
     */
    public static void queryOrdersVo(String userId, final Callback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();
        params.put("token", TokenUtils.getToken());
        // client_id is the value stored in IceConfig when the SDK was initialised, so it is sent
        // as set there.
        params.put("client_id", IceConfig.client_id);
        params.put("user_id", userId);
        ApiRequest.queryOrders(params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject result) {
                callback.succeed(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.failed(code, msg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.failed(IceConfig.CODE_NET_UNCONNECT,
                        SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onStart() {

            }
        });
    }

}
