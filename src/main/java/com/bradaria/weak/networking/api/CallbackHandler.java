/*
 * A ResultCallback adapter that passes failure, success and network-unavailable events on to a
 * wrapped Callback, and ignores onStart. The public no-argument constructor leaves the callback
 * null, and the two failure paths then do nothing.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;

import org.json.JSONObject;

public class CallbackHandler implements ResultCallback{

    private Callback callback;

    public CallbackHandler(){

    }

    CallbackHandler(Callback mCallback){
        this.callback = mCallback;
    }

    @Override
    public final void onStart() {
        // do nothing.
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        // if callback is null, do nothing.
        if(callback != null) {
            callback.failed(errCode, errMsg);
        }
    }

    @Override
    public final void onSuccess(JSONObject json) {
        callback.succeed(json);
    }

    @Override
    public final void onUnavailable() {
        if(callback != null) {
            // Lack of network is reported through the same failed path, with the fixed code -1001
            // and the ResourceStrings.networkUnavailable message.
            callback.failed("-1001", ResourceStrings.networkUnavailable);
        }
    }
}
