package com.bradaria.sdkplay.open.callback;

/**
 * Result of the bind and change-bind screens; the same three answers as a login.
 */
public interface BindCallback extends LoginCallback {
}
