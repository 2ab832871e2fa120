/*
 * Success carries a code and the User; failure and cancel each carry a code and message, and
 * BindCallback reuses all three.
 */
package com.bradaria.sdkplay.open.callback;

import com.bradaria.sdkplay.open.info.User;

/**
 * Result of the login screens: the logged-in user, a failure, or a cancel by the user.
 */
public interface LoginCallback {

    void succeed(String code, User user);

    void failed(String code, String msg);

    void canceled(String code, String msg);
}
