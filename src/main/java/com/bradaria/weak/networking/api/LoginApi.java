/*
 * Handles a device-login response by turning it into a password-token request, and offers two
 * static requests for game start data. onSuccess reads username and password from the result. It
 * posts them with the game id and client secret to the token URL, with SessionApi as the next
 * handler, so the caller's Callback is answered only after that second request. fetchServerList
 * posts the game id with GameStartCallbackHandler. fetchLoginConfig sends a GET whose URL carries
 * the game id and a 1 or 0 flag.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏启动相关API
 * 
 */
public class LoginApi implements ResultCallback {

    private Callback callback;

    public LoginApi() {
    }

    /**
     * 构造函数，请求结果回调处理
     */
    LoginApi(Callback callback) {
        this.callback = callback;
    }

    /**
     * 得到游戏服务器列表
     * 
     * @param callback
     *            回调
     */
    public static void fetchServerList(Callback callback) {
        GameStartCallbackHandler iceCallback = new GameStartCallbackHandler(callback);
        RequestParams params = new RequestParams();
        params.put("game_id", GameConfig.gameId);
        HttpHelper.sendPost(UrlBuilder.getSignInConfigUrl(), params, iceCallback);
    }

    /**
     * 得到游戏登录配置信息
     * 
     * @param enable
     *            是否启用
     * @param callback
     *            回调
     */
    public static void fetchLoginConfig(boolean enable, Callback callback) {
        ToggleCallbackHandler iceCallback = new ToggleCallbackHandler(callback);
        // true maps to 1 and false to 0 in the bulletin URL.
        HttpHelper.sendGet(UrlBuilder.getBulletinUrl(GameConfig.gameId, enable ? 1 : 0),
                iceCallback);
    }

    /**
     * Call this method when the request start.
     */
    @Override
    public final void onStart() {
        /* 一般不使用该方法 */
    }

    /**
     * Call this method when the request failed.
     */
    @Override
    public final void onFailure(String code, String message) {
        callback.failed(code, message);;
    }

    /**
     * 用返回的用户名和密码进行密码登录
     */
    @Override
    public final void onSuccess(JSONObject result) {
        // Both keys must be present; a missing key fails the caller with code "-1000" and no token
        // request is sent.
        String username = "", password = "";
        try {
            username = result.getString("username");
            password = result.getString("password");
        } catch (JSONException e) {
            this.callback.failed("-1000", e.toString());
            return;
        }

        // Checked only after the credentials were read, so a null callback throws here instead of
        // silently dropping the login.
        Callback callback = this.callback;
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        SessionApi iceCallback = new SessionApi(callback);

        RequestParams params = new RequestParams();
        params.put("game_id", GameConfig.gameId);
        params.put("client_secret", GameConfig.clientSecret);
        params.put("username", username);
        params.put("password", password);
        params.put("grant_type", "password");
        HttpHelper.sendPost(UrlBuilder.getLoginTokenUrl(), params, iceCallback);

    }

    @Override
    public final void onUnavailable() {
        // Code "-1001" with the networkUnavailable text.
        callback.failed("-1001", ResourceStrings.networkUnavailable);
    }

}
