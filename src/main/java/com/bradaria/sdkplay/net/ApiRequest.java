/*
 * Maps every SDK operation to a fixed path on one of four hosts. url() joins ApiUrls.getBaseUrl
 * with the path signed by ApiUrls.addSign; post() and pay() send forms to the login and pay hosts;
 * realname() posts JSON to the real-name host with no signed query. Nothing is stored between
 * calls: the token, timestamp and base URL are read when each request is built, and every reply
 * goes only to the callback passed in.
 */
package com.bradaria.sdkplay.net;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.net.ApiUrls.UrlHost;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Every server call of the SDK: its host and path, sent as a form (HttpUtils) or, for real-name
 * checks, as JSON (HttpJsonUtils). Callers build most forms; the calls taking plain values build
 * their own.
 */
public final class ApiRequest {

    /**
     * E.g. url(TimeHost, "/gettime") gives the time host's base followed by
     * "/gettime?platform=android&…&sign=…".
     */
    private static String url(UrlHost host, String path) {
        return ApiUrls.getBaseUrl(host) + ApiUrls.addSign(path);
    }

    private static void post(String path, RequestParams params, HttpUtils.OnRequestCallback callback) {
        HttpUtils.post(url(UrlHost.LoginHost, path), params, callback);
    }

    private static void pay(String path, RequestParams params, HttpUtils.OnRequestCallback callback) {
        HttpUtils.post(url(UrlHost.PayHost, path), params, callback);
    }

    /**
     * Unlike url(), the path is appended unsigned, so these requests carry no token, timestamp or
     * sign query.
     */
    private static void realname(String path, JSONObject json, HttpJsonUtils.OnRequestCallback callback) {
        HttpJsonUtils.post(ApiUrls.getBaseUrl(UrlHost.RealnameHost) + path, json, callback);
    }

    /**
     * Sends IceConfig.client_id under the key game_id, while phoneRegister sends it under
     * client_id; grant_type is always password.
     */
    public static void login(String user, String password, HttpUtils.OnRequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("game_id", IceConfig.client_id);
        params.put("client_secret", IceConfig.client_secret);
        params.put("username", user);
        params.put("password", password);
        params.put("grant_type", "password");
        post("/iceauthz/oauth/login/token", params, callback);
    }

    /**
     * Creates (or finds) the tourist account of deviceIdOrUnique; the URL is signed with that id.
     */
    public static void createTourist(RequestParams params, String deviceIdOrUnique, HttpUtils.OnRequestCallback callback) {
        // Both the deviceId parameter and the sign use deviceIdOrUnique instead of the device
        // token, so the server sees the id passed in.
        HttpUtils.post(ApiUrls.getBaseUrl(UrlHost.LoginHost) + ApiUrls.addSign("/iceauthz/oauth/login/auth", deviceIdOrUnique),
                params, callback);
    }

    /**
     * Same path as createTourist and thirdPartLogin; the three differ only in the form the caller
     * builds and, for createTourist, the id signed with.
     */
    public static void createUniqueTourist(RequestParams params, HttpUtils.OnRequestCallback callback) {
        post("/iceauthz/oauth/login/auth", params, callback);
    }

    public static void thirdPartLogin(RequestParams params, HttpUtils.OnRequestCallback callback) {
        post("/iceauthz/oauth/login/auth", params, callback);
    }

    /**
     * The caller builds the form; ResetPhoneFragment sends type and credential and sets the
     * Authorization header first.
     */
    public static void getVerifyCode(RequestParams params, HttpUtils.OnRequestCallback callback) {
        post("/iceauthz/oauth/verification/send", params, callback);
    }

    public static void phoneRegister(String phone, String password, String verifyCode, HttpUtils.OnRequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("client_id", IceConfig.client_id);
        params.put("phone", phone);
        params.put("password", password);
        params.put("verification_code", verifyCode);
        post("/iceauthz/oauth/register/phone", params, callback);
    }

    public static void bindPhone(RequestParams params, HttpUtils.OnRequestCallback callback) {
        post("/iceauthz/oauth/bind/phone", params, callback);
    }

    public static void resetPhone(RequestParams params, HttpUtils.OnRequestCallback callback) {
        post("/iceauthz/oauth/reset/password", params, callback);
    }

    /**
     * Builds its own two-field form without user_id, unlike modifyBind.
     */
    public static void checkVerificationCode(String phone, String code, HttpUtils.OnRequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("verification_code", code);
        post("/iceauthz/oauth/modify/checkverificationcode", params, callback);
    }

    /**
     * The user id is read from PasswordUtils at call time and sent with the new phone and the
     * code.
     */
    public static void modifyBind(String phone, String code, HttpUtils.OnRequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("user_id", PasswordUtils.getLoginUserId());
        params.put("phone", phone);
        params.put("verification_code", code);
        post("/iceauthz/oauth/modify/changebindphone", params, callback);
    }

    public static void modifyUserInfo(RequestParams params, HttpUtils.OnRequestCallback callback) {
        post("/iceauthz/oauth/modify/userinfo", params, callback);
    }

    /**
     * The only GET, sent with no body, to the time host.
     */
    public static void getServerTime(HttpUtils.OnRequestCallback callback) {
        HttpUtils.get(url(UrlHost.TimeHost, "/gettime"), callback);
    }

    /**
     * The three order calls differ only in path; the caller's form goes to the pay host unchanged.
     */
    public static void alipayPay(RequestParams params, HttpUtils.OnRequestCallback callback) {
        pay("/pay/alipay/order", params, callback);
    }

    public static void wechatPay(RequestParams params, HttpUtils.OnRequestCallback callback) {
        pay("/pay/wechat/order", params, callback);
    }

    public static void qpayPay(RequestParams params, HttpUtils.OnRequestCallback callback) {
        pay("/pay/qpay/order", params, callback);
    }

    public static void queryOrderPaid(RequestParams params, HttpUtils.OnRequestCallback callback) {
        pay("/pay/order/paid", params, callback);
    }

    public static void queryOrders(RequestParams params, HttpUtils.OnRequestCallback callback) {
        pay("/pay/order/list", params, callback);
    }

    public static void realNameAuth(JSONObject json, HttpJsonUtils.OnRequestCallback callback) {
        realname("/maple/notoken/realname/auth", json, callback);
    }

    public static void realNameAuthStatus(JSONObject json, HttpJsonUtils.OnRequestCallback callback) {
        realname("/maple/notoken/realname/auth/status", json, callback);
    }

    public static void holidayCheck(JSONObject json, HttpJsonUtils.OnRequestCallback callback) {
        realname("/maple/notoken/holiday/check", json, callback);
    }
}
