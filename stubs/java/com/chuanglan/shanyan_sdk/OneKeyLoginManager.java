package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the carrier one-key login SDK (not served by any registry). It answers as a phone
 * without one-key login: init, phone info and authorization all fail. Only a test's own call to
 * {@link #standInServiceAvailable} makes it answer as a phone whose carrier offers the service.
 * Answers come at once, on the caller's thread.
 */
public class OneKeyLoginManager {
    /** Init and phone info succeeded. */
    public static final int CODE_OK = 1022;
    /** Authorization succeeded; the result holds the token. */
    public static final int CODE_AUTH_OK = 1000;
    /** The service isn't there. */
    public static final int CODE_FAILED = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private static String number;
    private static String telecom;
    private static String token;

    private boolean initialized;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: from now on, answer as a phone with the given number and carrier ("CMCC",
     * "CUCC", "CTCC") whose authorizations hand out the given token; null number goes back to
     * no service.
     */
    public static void standInServiceAvailable(String phoneNumber, String carrier, String loginToken) {
        number = phoneNumber;
        telecom = carrier;
        token = loginToken;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        initialized = number != null;
        if (initialized) {
            listener.getInitStatus(CODE_OK, json("message", "init ok"));
        } else {
            listener.getInitStatus(CODE_FAILED, failure());
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (number == null) {
            listener.getPhoneInfoStatus(CODE_FAILED, failure());
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("innerCode", CODE_OK);
            result.put("innerDesc", "phone info ok");
            result.put("message", "phone info ok");
            result.put("number", number.length() < 11 ? number : number.substring(0, 3) + "****" + number.substring(7));
            result.put("telecom", telecom);
            result.put("protocolName", "carrier terms");
            result.put("protocolUrl", "about:blank");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.getPhoneInfoStatus(CODE_OK, result.toString());
    }

    public void loginAuth(LoginAuthListener listener) {
        if (number == null) {
            listener.getLoginTokenStatus(CODE_FAILED, failure());
        } else {
            listener.getLoginTokenStatus(CODE_AUTH_OK, json("token", token));
        }
    }

    private static String failure() {
        JSONObject result = new JSONObject();
        try {
            result.put("innerCode", CODE_FAILED);
            result.put("innerDesc", "no one-key login service on this phone");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    private static String json(String key, String value) {
        JSONObject result = new JSONObject();
        try {
            result.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }
}
