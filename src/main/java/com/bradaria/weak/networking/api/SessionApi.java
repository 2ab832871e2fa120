/*
 * Stores tokens from a password-token response and offers three static GET requests. onSuccess
 * writes the access token, refresh token and expiry into TokenManager and records the current time
 * as the issue time, then calls succeed with null. TokenManager.checkToken later uses that issue
 * time to schedule the next refresh. The static methods build URLs from the game id, a user id or
 * a product code and pass UserGameRequests, GetCallbackHandler or PostCallbackHandler as the
 * result handler.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.auth.TokenManager;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账户系统API
 * 
 */
public class SessionApi implements ResultCallback {

    /**
     * onFailure, onSuccess and onUnavailable call this without a null check, so it must be set by
     * the package-private constructor.
     */
    private Callback callback;

    public SessionApi() {
    }

    SessionApi(Callback callback) {
        this.callback = callback;
    }

    /**
     * 获取游戏列表信息
     * 
     * @param callback
     *            回调
     */
    public static void fetchGameToken(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        String gameID = GameConfig.gameId;
        UserGameRequests iceCallback = new UserGameRequests(callback);
        HttpHelper.sendGet(UrlBuilder.getMallQueryUrl(gameID), iceCallback);
    }

    /**
     * @param userId
     *            用户ID
     * @param callback
     *            回调
     */
    public static void fetchUserToken(String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        GetCallbackHandler iceCallback = new GetCallbackHandler(callback);
        HttpHelper.sendGet(UrlBuilder.getMallGoodsUrl(userId), iceCallback);
    }

    /**
     * 获取商品列表
     * 
     * @param productCode
     *            商品的CODE
     * @param callback
     *            回调
     */
    public static void refreshUserToken(String productCode, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        PostCallbackHandler iceCallback = new PostCallbackHandler(callback);
        HttpHelper.sendGet(UrlBuilder.getGoodsPropUrl(productCode), iceCallback);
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
     * Call this method when the request success.
     */
    @Override
    public final void onSuccess(JSONObject result) {
        try {
            // Writes run in this order, so if a later key is missing the earlier values are
            // already stored even though the caller gets code "-1000".
            TokenManager.setAccessToken(result.getString("access_token"));
            TokenManager.setRefreshToken(result.getString("refresh_token"));
            // setExpireTime turns a value that is not a multiple of 1000 into 80 percent of it in
            // milliseconds.
            TokenManager.setExpireTime(result.getLong("expires_in"));
            // Saved together with the new expiry, since checkToken measures elapsed time from it.
            TokenManager.saveTokenTime();
        } catch (JSONException e) {
            callback.failed("-1000", e.toString());
            return;
        }
        // The caller gets null rather than the token, which is read later through
        // TokenManager.getAccessToken.
        callback.succeed(null);
    }

    @Override
    public final void onUnavailable() {
        callback.failed("-1001", ResourceStrings.networkUnavailable);
    }

}
