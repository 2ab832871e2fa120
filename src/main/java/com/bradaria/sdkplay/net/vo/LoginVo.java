/*
 * Wraps the account requests of ApiRequest (password login, tourist login, profile edits, server
 * time and phone binding) so that each outcome reaches a single Callback. Each method first checks
 * the callback, then builds its request data, then adapts the four HttpUtils.OnRequestCallback
 * events. Success goes to succeed, a server failure or lost network goes to failed with a code and
 * message, and start is ignored. Login also stores the returned tokens in TokenUtils and the user
 * id in PasswordUtils; the later token-bearing calls read the token back with TokenUtils.getToken.
 * Tourist login chains into password login using the credentials the server returns.
 */
package com.bradaria.sdkplay.net.vo;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.callback.Callback;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.DeviceUtils;
import com.bradaria.sdkplay.utils.GetCannelUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关登录处理的Vo类
 *
 */
public final class LoginVo {

    /**
     * 使用用户名,密码登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param callback 登录回调
     */
    public static void loginVo(String userName, String password, final Callback callback) {
        // The callback is checked before any request is sent, so a null one fails here at once
        // instead of as a NullPointerException inside a response handler.
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }
        ApiRequest.login(userName, password, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject result) {
                // 设置登陆成功
                ICESDKRequest.setLogined(true);
                // infoUser is declared outside the try so that the parsed user object can be
                // handed to succeed after every field has been read.
                JSONObject infoUser = null;
                // The logged-in flag has already been set above, so it stays true even when one of
                // the fields below is missing and the caller gets failed instead of succeed.
                try {
                    TokenUtils.setToken(result.getString("access_token"));
                    TokenUtils.setRefreshToken(result.getString("refresh_token"));
                    // The lifetime from expires_in is stored first, then setNewTokenTime records
                    // the current token time next to it.
                    TokenUtils.setTokenUselessTime(result.getLong("expires_in"));
                    TokenUtils.setNewTokenTime();
                    // The user object is turned into a User only to extract its id for
                    // PasswordUtils; succeed receives the raw JSON object, not the User.
                    infoUser = result.getJSONObject("user");
                    User user = new User();
                    user.setProperty(infoUser);
                    PasswordUtils.saveLoginUserId(user.getUserId());
                } catch (JSONException e) {
                    // Any missing or mistyped field ends the login with CODE_EXCEPTION_JSON and
                    // the exception text, and succeed is not called.
                    callback.failed(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                    return;
                }
                callback.succeed(infoUser);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Server-side failures pass through with the server's own code and message
                // unchanged.
                callback.failed(code, msg);
            }

            @Override
            public void onNetworkDisconnect() {
                // Lost network is reported with the SDK's own code and message rather than a
                // server code.
                callback.failed(IceConfig.CODE_NET_UNCONNECT,
                        SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 游客自动登录
     */
    public static void uniqueTouristLogin(String unique, final Callback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }
        // A null or empty identifier falls back to the device token, and the chosen value is sent
        // as device_id and also passed to createTourist.
        if (unique == null || "".equals(unique)) {
            unique = DeviceUtils.getDeviceToken(App.getAppContext());
        }
        RequestParams params = new RequestParams();
        params.put("device_id", unique);
        params.put("channel", GetCannelUtils.getChannelName(App.getAppContext()));
        params.put("login_type", "stang_alone");//游戏登录模式
        params.put("game_id", IceConfig.client_id);
        ApiRequest.createTourist(params, unique, new HttpUtils.OnRequestCallback() {

            // Success is not reported here. The generated credentials go into loginVo with the
            // same callback, so the caller sees one succeed with the user JSON, or a failure from
            // either request.
            @Override
            public void onSucc(JSONObject result) {
                String userName = "";
                String psw = "";
                try {
                    // Both username and password must be present; if either is missing the
                    // callback fails with CODE_EXCEPTION_JSON and no login is attempted.
                    userName = result.getString("username");
                    psw = result.getString("password");
                } catch (JSONException e) {
                    callback.failed(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                    return;
                }
                // 登录
                loginVo(userName, psw, callback);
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

    public static void modifyUserInfoVo(String userId, String nickName, String description,
                                        String phone, String mail, final Callback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }

        // Every request carries the stored access token and the user id. Each optional field is
        // added only when it is non-null, so a null leaves that field out while an empty string is
        // still sent.
        RequestParams params = new RequestParams();
        params.put("access_token", TokenUtils.getToken());
        params.put("user_id", userId);
        if (nickName != null) {
            params.put("nickname", nickName);
        }
        if (description != null) {
            params.put("description", description);
        }
        if (phone != null) {
            params.put("phone", phone);
        }
        if (mail != null) {
            params.put("mail", mail);
        }
        // The server response is passed to succeed unchanged, with no local state updated.
        ApiRequest.modifyUserInfo(params, new HttpUtils.OnRequestCallback() {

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

    /**
     * No parameters are built here; the raw response JSON from getServerTime goes straight to
     * succeed.
     */
    public static void getServerTimeVo(final Callback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }

        ApiRequest.getServerTime(new HttpUtils.OnRequestCallback() {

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

    public static void bindPhoneVo(String userId, String phone, String password,
                                   final Callback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback is null.");
        }
        // All four values are sent exactly as given, together with the stored access token; none
        // of them is checked here.
        RequestParams params = new RequestParams();
        params.put("access_token", TokenUtils.getToken());
        params.put("phone", phone);
        params.put("password", password);
        params.put("user_id", userId);
        ApiRequest.bindPhone(params, new HttpUtils.OnRequestCallback() {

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
