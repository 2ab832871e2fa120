/*
 * Adapts a request's internal ResultCallback to the public Callback given at construction. Success
 * and failure pass straight through, onStart is ignored, and an unavailable network becomes a
 * failure with code -1001.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;

import org.json.JSONObject;

final class ChangeFlagCallbackHandler implements ResultCallback {

    /**
     * Must be non-null, since every result method calls it without a check.
     */
    private Callback callback;

    ChangeFlagCallbackHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure(String code, String message) {
        callback.failed(code, message);
    }

    @Override
    public final void onSuccess(JSONObject result) {
        callback.succeed(result);
    }

    @Override
    public final void onUnavailable() {
        callback.failed("-1001", ResourceStrings.networkUnavailable);
    }

}
