// Stand-in for the QQ login SDK (QQ Connect), which no package registry serves: called members only.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ user info: answers for a token of a completed login, else cancels (no QQ on the phone).
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers at once, ret and openid only; the QQ SDK fetches the profile online.
     */
    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.getOpenId()));
        } catch (JSONException e) {
            listener.onCancel();
        }
    }
}
