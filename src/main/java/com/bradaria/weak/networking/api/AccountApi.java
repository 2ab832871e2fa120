/*
 * Starts account requests. Each static method checks its Callback, builds request parameters and
 * hands HttpHelper a URL from UrlBuilder and a result handler that wraps the callback. Device
 * login posts to the login-auth URL with a LoginApi handler. LoginApi's success step posts the
 * returned username and password to the token URL through SessionApi, so a device login ends with
 * stored tokens and a null success result. Password login goes straight to that token step.
 * Profile updates read the current access token from TokenManager and send it with the changes.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.App;
import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.TokenManager;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;
import com.bradaria.weak.networking.utils.ChannelUtils;
import com.bradaria.weak.networking.utils.DeviceIds;
import com.loopj.android.http.RequestParams;

/**
 * 用户账户系统API
 * 
 */
public final class AccountApi {

    /**
     * 获取用户信息
     * 
     * @param callback
     *            回调
     */
    public static void fetchConfig(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        CallbackHandler iceCallback = new CallbackHandler(callback);
        HttpHelper.sendGet(UrlBuilder.getTimeUrl(), iceCallback);
    }

    /**
     * 单机登录，得到用户信息Json文档
     * 
     * @param deviceId
     *            可选，指定设备ID
     * @param callback
     *            回调
     */
    public static void loginByDevice(String deviceId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        // A null or empty id falls back to the DeviceIds value, and the chosen id is used both as
        // device_id and to build the URL.
        if (deviceId == null || "".equals(deviceId)) {
            deviceId = DeviceIds.getDeviceId(App.getContext());
        }
        RequestParams params = new RequestParams();
        params.put("device_id", deviceId);
        params.put("channel", ChannelUtils.getChannel(App.getContext()));
        params.put("login_type", "stang_alone");
        params.put("game_id", GameConfig.gameId);
        // LoginApi keeps this response from the caller and instead starts the password-token
        // request with the credentials found in it.
        LoginApi iceCallback = new LoginApi(callback);
        HttpHelper.sendPost(UrlBuilder.getLoginAuthUrl(deviceId), params, iceCallback);
    }

    public static void loginByPassword(String username, String password, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        // SessionApi stores the access token, refresh token, expiry and issue time in
        // TokenManager, then reports success with a null result.
        SessionApi iceCallback = new SessionApi(callback);

        RequestParams params = new RequestParams();
        params.put("game_id", GameConfig.gameId);
        params.put("client_secret", GameConfig.clientSecret);
        params.put("username", username);
        params.put("password", password);
        params.put("grant_type", "password");
        HttpHelper.sendPost(UrlBuilder.getLoginTokenUrl(), params, iceCallback);
    }

    /**
     * 更新用户信息
     * @param userId
     *            用户ID
     * @param nickname
     *            昵称
     * @param description
     *            描述
     * @param phone
     *            手机
     * @param mail
     *            邮箱
     * @param callback
     *            回调函数
     */
    public static void updateProfile(String userId, String nickname,
            String description, String phone, String mail, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();
        // Read from preferences on each call, so the latest stored token is sent.
        params.put("access_token", TokenManager.getAccessToken());
        params.put("user_id", userId);
        // Only null fields are left out, so an empty string is still sent as a value.
        if (nickname != null) {
            params.put("nickname", nickname);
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
        GameRequests iceCallback = new GameRequests(callback);
        // 发送更新用户信息请求
        HttpHelper.sendPost(UrlBuilder.getModifyUserInfoUrl(), params, iceCallback);
    }
}
