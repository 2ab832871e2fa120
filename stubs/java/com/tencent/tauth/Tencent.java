// Stand-in for the QQ login SDK (QQ Connect), which no package registry serves: called members only.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * QQ login as on a phone without QQ: every login is canceled. Only a test's own call to
 * setLoginAnswer makes a login complete, with that answer (openid, access_token, expires_in).
 */
public class Tencent {
    private static JSONObject loginAnswer;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static void setLoginAnswer(JSONObject answer) {
        loginAnswer = answer;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        // The listener is answered before login returns; the QQ SDK opens QQ or a web page and
        // answers later through onActivityResultData.
        if (loginAnswer == null) {
            listener.onCancel();
        } else {
            listener.onComplete(loginAnswer);
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * No QQ screen is ever opened, so no activity result is ever QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
