/*
 * Keeps the OAuth access token and its refresh schedule in shared preferences. checkToken is the
 * entry point: with no stored token it asks for a client-credentials token. Otherwise it compares
 * the saved issue time with the stored lifetime. It either starts a RefreshTimer for the remaining
 * time or refreshes at once through message 1 on the main-thread handler. A successful refresh
 * stores the new values and posts the next message 1 after the stored lifetime, so refreshes
 * repeat; a failed one falls back to requestToken.
 */
package com.bradaria.weak.networking.auth;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bradaria.weak.networking.App;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.utils.DeviceIds;
import com.bradaria.weak.networking.utils.PreferenceHelper;
import com.loopj.android.http.RequestParams;

/**
 * An module  for keep the access token periodic refresh. This
 * model handle the token refresh time, and call the request for refresh
 * the token automatically when the refresh time comes.
 */
public final class TokenManager {
    private static final String logTag = "TOKEN_TIME";
    /**
     * Preference key for the access token, shared by getAccessToken and setAccessToken.
     */
    private static String tokenKey = "bradaria_token_key";
    // 本地缓存得access_token
    private static String accessToken = "";
    // token刷新的时长，默认为2小时。可以在登录成功，刷新成功后进行刷新
    private static long tokenDuration = 2 * 60 * 60 * 1000L;
    // access_token 刷新需要
    private static String refreshToken = "";
    // 主线程上的token刷新Handler
    static Handler handler = new RefreshHandler(Looper.getMainLooper());

    /**
     * Reads preferences on every call and overwrites the cached field; the "" default is what
     * checkToken treats as no token.
     */
    public static String getAccessToken() {
        // 从sharedPreference中得到缓存数据
        accessToken = PreferenceHelper.getInstance().getString(tokenKey, "");
        return accessToken;
    }

    /**
     * Example: 7200 is not a multiple of 1000, so it becomes 5,760,000 ms, which is 80 percent of
     * 7200 seconds; 3000 is kept as 3000.
     */
    public static void setExpireTime(long time) {
        // 不是1000的整数倍时按秒处理，换算为毫秒的80%
        if (time % 1000 != 0) {
            time = time * 800;
        }
        PreferenceHelper.getInstance().putLong("token_useless_time", time);
    }

    public static void setRefreshToken(String value) {
        PreferenceHelper.getInstance().putString("refresh_token", value);
    }

    public static void saveTokenTime() {
        PreferenceHelper.getInstance().putLong("new_token_time",
                System.currentTimeMillis());
    }

    public static void setAccessToken(String value) {
        PreferenceHelper.getInstance().putString(tokenKey, value);
    }

    public static void requestToken() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "client_credentials");// OAuth2 Client
                                                       // Credentials（客户凭证），对这套参数已经固定
        params.put("type", "annoy"); // 固定参数
        params.put("user_id", DeviceIds.getDeviceId(App.getContext()));
        params.put("client_id", GameConfig.gameId);
        params.put("client_secret", GameConfig.clientSecret);
        Log.d("TOKEN_TIME", "request....");
        // The response goes to ClientTokenCallback, not to a caller-supplied Callback.
        HttpHelper.sendPost(
                UrlBuilder.getHostBase(HostType.LoginHost)
                        + UrlBuilder.signUrl("/iceauthz/oauth/login/auth"),
                params, new ClientTokenCallback());// 使用自己的callback程序进行结果解析
    }

    /**
     * Sends the stored refresh token, or the cached field when preferences hold none;
     * RefreshCallback handles the response.
     */
    public static void refreshAccessToken() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "refresh_token");// OAuth2 Refresh
                                                  // Token（刷新token），对这套参数已经固定
        params.put("refresh_token", getRefreshToken());
        params.put("client_id", GameConfig.gameId);
        params.put("client_secret", GameConfig.clientSecret);
        Log.d("TOKEN_TIME", "refresh....");
        HttpHelper.sendPost(
                UrlBuilder.getHostBase(HostType.LoginHost)
                        + UrlBuilder.signUrl("/iceauthz/oauth/refresh/token"),
                params, new RefreshCallback());
    }

    /**
     * Posts message 1 after the stored lifetime, or after tokenDuration when none is stored;
     * RefreshHandler then saves the time and refreshes.
     */
    public static void scheduleRefresh() {
        // 发送指定的消息类型；这里不需要任何信息，在RefreshHandler的handleMessage中统统处理
        handler.sendEmptyMessageDelayed(1, getExpireTime());
    }

    /**
     * 获取刷新Token的URL
     */
    private static String getRefreshUrl() {
        // 主函数子路径
        String url = "/iceauthz/oauth/refresh/token";
        // Builds the same URL that refreshAccessToken builds inline.
        return UrlBuilder.getHostBase(HostType.LoginHost)
                + UrlBuilder.signUrl(url);
    }

    /**
     * 获取登录令牌的URL
     */
    private static String getLoginUrl() {
        // 主函数子路径
        String url = "/iceauthz/oauth/login/auth";
        return UrlBuilder.getHostBase(HostType.LoginHost)
                + UrlBuilder.signUrl(url);
    }

    public static void checkToken() {
        // 如果当前SP中没有 token，直接请求
        if (getAccessToken().equals("")) {
            requestToken();// 直接进行服务器通讯
            return;
        }

        // 如果之前有token
        tokenDuration = getExpireTime();
        refreshToken = getRefreshToken();
        long now = System.currentTimeMillis();
        // With no saved issue time the default is now, giving passedTime 0, which takes the else
        // branch and refreshes at once.
        long lastTime = PreferenceHelper.getInstance().getLong("new_token_time",
                now);// 如果SharedPreference中没有值，使用now的值
        long passedTime = now - lastTime;// now之前多长时间
        // Example: a lifetime of 5,760,000 ms with 1,000,000 ms passed gives a 4,760,000 ms timer;
        // a negative passed time, or one beyond the lifetime, refreshes at once.
        if (passedTime > 0 && passedTime <= tokenDuration) {
            long initialDelay = tokenDuration - passedTime;// token剩余的有效时长
            // The interval equals the total time, so only onFinish matters; it sends message 1.
            CountDownTimer timer = new RefreshTimer(initialDelay, initialDelay);
            timer.start();// 直接进行定时器的启动
        } else {
            saveTokenTime();
            handler.sendEmptyMessage(1);
        }
    }

    private static String getRefreshToken() {
        // 从SharedPreference中读取，缺省时使用缓存值
        return PreferenceHelper.getInstance().getString("refresh_token",
                refreshToken);
    }

    /**
     * Falls back to tokenDuration, which is two hours unless checkToken replaced it.
     */
    private static long getExpireTime() {
        return PreferenceHelper.getInstance().getLong("token_useless_time",
                tokenDuration);
    }
}
