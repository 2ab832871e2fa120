// Stand-in for the QQ login SDK (QQ Connect), which no package registry serves: called members only.
package com.tencent.connect.auth;

/**
 * The QQ app id with the openid and access token of a login.
 */
public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /**
     * Expiry is never compared with the clock here, unlike the QQ SDK.
     */
    public boolean isSessionValid() {
        return openId != null && accessToken != null && expiresIn != null;
    }
}
