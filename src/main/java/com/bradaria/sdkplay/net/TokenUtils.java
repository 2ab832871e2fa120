/*
 * Keeps an access token, its refresh token, its lifetime and the time of the last refresh in the
 * shared config, and schedules refreshes on the main thread. initToken requests a new token when
 * none is stored. Otherwise it works out how much of the stored lifetime is left and schedules a
 * refresh for then. On success, both network calls store the new tokens and lifetime, stamp the
 * refresh time and schedule the next refresh through the handler, so refreshes keep chaining. A
 * failed refresh falls back to a full token request.
 */
package com.bradaria.sdkplay.net;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.utils.ConfigUtils;
import com.bradaria.sdkplay.utils.DeviceUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtils {

    private static final String TAG = "TOKEN_TIME";

    private static String TOKEN_KEY = "bradaria_token_key";
    private static String refresh_token = "";
    /**
     * Fallback lifetime in milliseconds (2 × 60 × 60 × 1000 = 7,200,000), used only when the
     * config holds no stored value.
     */
    private static long token_useless_time = 2 * 60 * 60 * 1000;// 默认刷新时间2小时
    private static String getRefreshTokenUrl() {
        return ApiUrls.getBaseUrl(ApiUrls.UrlHost.LoginHost) + ApiUrls.addSign("/iceauthz/oauth/refresh/token");
    }

    private static String getRequestTokenUrl() {
        return ApiUrls.getBaseUrl(ApiUrls.UrlHost.LoginHost) + ApiUrls.addSign("/iceauthz/oauth/login/auth");
    }

    /**
     * Bound to the main looper and acts only on message 1, which stamps the refresh time and then
     * starts a refresh request. initToken and startRefreshToken both post this message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TokenUtils.setNewTokenTime();
                TokenUtils.refreshToken();
            }
        }
    };

    public static void initToken() {
        // An empty stored token means no request has succeeded yet, so a full request is made
        // instead of a refresh.
        if (getToken().equals("")) {
            requestToken();
        } else {
            token_useless_time = getTokenUselessTime();
            refresh_token = getRefreshToken();
            long now_time = System.currentTimeMillis();
            // A missing timestamp defaults to now, which gives an elapsed time of 0 and so
            // triggers an immediate refresh below.
            long new_token_time = ConfigUtils.getConfig().getPropertyAsLong("new_token_time", now_time);
            long time = now_time - new_token_time;// 上次刷新距离到现在过去的时间
            // Elapsed time of zero or less and an expired lifetime both refresh at once. Example:
            // with a lifetime of 7,200,000 and a stamp 8,000,000 ms old, time is greater than the
            // lifetime, so the refresh happens now.
            if (time <= 0 || time > token_useless_time) {
                setNewTokenTime();
                mHandler.sendEmptyMessage(1);
                return;
            }

            // The interval equals the total, so the timer finishes once, after the remaining
            // lifetime. For example, 7,200,000 − 1,800,000 gives 5,400,000 ms.
            new CountDownTimer(token_useless_time - time, token_useless_time - time) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    TokenUtils.setNewTokenTime();
                    mHandler.sendEmptyMessage(1);
                }
            }.start();
        }

    }

    public static String getToken() {
        return ConfigUtils.getConfig().getPropertyAsString(TOKEN_KEY, "");
    }

    private static String getRefreshToken() {
        // The in-memory field is the default only when the config has no stored refresh token.
        return ConfigUtils.getConfig().getPropertyAsString("refresh_token", refresh_token);
    }

    public static void setNewTokenTime() {
        ConfigUtils.getConfig().setProperty("new_token_time", System.currentTimeMillis());
    }

    private static long getTokenUselessTime() {
        return ConfigUtils.getConfig().getPropertyAsLong("token_useless_time", token_useless_time);
    }

    public static void setRefreshToken(String token) {
        ConfigUtils.getConfig().setProperty("refresh_token", token);
    }

    public static void setToken(String token) {
        ConfigUtils.getConfig().setProperty(TOKEN_KEY, token);
    }

    public static void setTokenUselessTime(long time) {
        // Values that are not a multiple of 1000 are multiplied by 800 before being stored. For
        // example, 7200 becomes 5,760,000, while 7000 is stored unchanged.
        if (time % 1000 != 0) {
            time *= 800;
        }
        ConfigUtils.getConfig().setProperty("token_useless_time", time);
    }

    /**
     * Requests a client-credentials token tied to this device's token. Nothing is stored or
     * scheduled on failure or network loss.
     */
    private static void requestToken() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "client_credentials");
        params.put("type", "annoy");
        params.put("user_id", DeviceUtils.getDeviceToken(App.getAppContext()));
        params.put("client_id", IceConfig.client_id);
        params.put("client_secret", IceConfig.client_secret);
        Log.d(TAG, "request....");
        HttpUtils.post(getRequestTokenUrl(), params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject jsonData) {
                Log.d(TAG, "request....success");
                String newToken = "";
                // A missing field jumps to the catch, skips the remaining steps and stores an
                // empty token, so the next initToken makes a full request again.
                try {
                    newToken = jsonData.getString("access_token");
                    setRefreshToken(jsonData.getString("refresh_token"));
                    long time = jsonData.getLong("expires_in");
                    setTokenUselessTime(time);
                    setNewTokenTime();
                    startRefreshToken();
                } catch (JSONException e) {
                    newToken = "";
                }
                setToken(newToken);
            }

            @Override
            public void onNetworkDisconnect() {

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.d(TAG, "request....failed");
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Exchanges the stored refresh token for a new token pair.
     */
    static void refreshToken() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", getRefreshToken());
        params.put("client_id", IceConfig.client_id);
        params.put("client_secret", IceConfig.client_secret);
        Log.d(TAG, "refresh....");
        HttpUtils.post(getRefreshTokenUrl(), params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject jsonData) {
                Log.d(TAG, "refresh....success");
                String newToken = "";
                try {
                    newToken = jsonData.getString("access_token");
                    setRefreshToken(jsonData.getString("refresh_token"));
                    long time = jsonData.getLong("expires_in");
                    setTokenUselessTime(time);
                    setNewTokenTime();
                    startRefreshToken();
                } catch (JSONException e) {
                    newToken = "";
                }
                setToken(newToken);
            }

            @Override
            public void onNetworkDisconnect() {

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.d(TAG, "refresh....failed");
                // Any refresh failure falls back to a full token request, which replaces both
                // tokens if it succeeds.
                requestToken();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Reads the lifetime from the config rather than the field, so it uses the value that
     * setTokenUselessTime has just saved.
     */
    static void startRefreshToken() {
        mHandler.sendEmptyMessageDelayed(1, getTokenUselessTime());
    }
}
