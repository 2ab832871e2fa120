/*
 * An adapter created by the fetchUserGameData methods of UserGameRequests and UserRequests that
 * forwards failure and success events to the wrapped Callback.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;

import org.json.JSONObject;

final class RewardCallbackHandler implements ResultCallback{

    private Callback callback;

    RewardCallbackHandler(Callback mCallback){
        this.callback = mCallback;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onFailure(String errCode, String errMsg) {
        // Both callers throw on a null callback first, so no check is made here.
        callback.failed(errCode, errMsg);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        callback.succeed(json);
    }

    @Override
    public final void onUnavailable() {
        // No network becomes code -1001 with the ResourceStrings.networkUnavailable message.
        callback.failed("-1001", ResourceStrings.networkUnavailable);
    }
}
