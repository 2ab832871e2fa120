/*
 * Sends the real-name verification requests as JSON bodies through ApiRequest with HttpJsonUtils
 * callbacks, and forwards each result to a Callback. auth submits a name and an ID card number for
 * a user, status asks whether a user is already verified, and holidayCheck sends a body with no
 * fields. The auth and status bodies also carry the game id and secret that IceConfig holds from
 * init.
 */
package com.bradaria.sdkplay.net.vo;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpJsonUtils;
import com.bradaria.sdkplay.open.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RealnameVo {

    /**
     * The request keys differ from the parameter names: real_name goes out as idname and id_card
     * as idcard, next to user_id.
     */
    public static void auth(String real_name, String id_card, String userId,
                            final Callback callback) {

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", IceConfig.client_id);
            jsonObject.put("game_secret", IceConfig.client_secret);
            jsonObject.put("idcard", id_card);
            jsonObject.put("idname", real_name);
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            // A JSONException from put is only printed, and the request is still sent with the
            // fields added before the failing one.
            e.printStackTrace();
        }
        ApiRequest.realNameAuth(jsonObject,
                new HttpJsonUtils.OnRequestCallback() {

                    @Override
                    public void onSucc(JSONObject result) {
                        // The response object is handed on untouched; reading its fields is left
                        // to the caller.
                        callback.succeed(result);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        callback.failed(code, msg);
                    }

                    @Override
                    public void onNetworkDisconnect() {
                        callback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * The response is read by IceLoginPayHelper.realnameAuth, which expects the fields authed,
     * forced and age.
     */
    public static void status(String userId, final Callback callback) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", IceConfig.client_id);
            jsonObject.put("game_secret", IceConfig.client_secret);
            jsonObject.put("user_id", userId);
        } catch (JSONException e1) {
            // As in auth, a failed put is only printed and the request goes out anyway.
            e1.printStackTrace();
        }

        ApiRequest.realNameAuthStatus(jsonObject, new HttpJsonUtils.OnRequestCallback() {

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
                callback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public static void holidayCheck(final Callback callback) {
        // Nothing is put into this object, so the request body is a JSON object with no fields.
        final JSONObject jsonObject = new JSONObject();

        ApiRequest.holidayCheck(jsonObject, new HttpJsonUtils.OnRequestCallback() {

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
                callback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onStart() {

            }
        });
    }
}
