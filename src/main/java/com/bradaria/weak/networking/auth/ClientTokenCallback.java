/*
 * Handles the token reply by storing access_token, refresh_token and expires_in through
 * TokenManager, saving the token time and calling scheduleRefresh. The failure path only logs and
 * the unavailable path does nothing, so both leave TokenManager untouched.
 */
package com.bradaria.weak.networking.auth;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class ClientTokenCallback implements ResultCallback {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFailure(String code, String message) {
        Log.d("TOKEN_TIME", "request....failed");
    }

    @Override
    public final void onSuccess(JSONObject result) {
        Log.d("TOKEN_TIME", "request....success");
        String accessToken = "";
        try {
            accessToken = result.getString("access_token");
            TokenManager.setRefreshToken(result.getString("refresh_token"));
            TokenManager.setExpireTime(result.getLong("expires_in"));
            TokenManager.saveTokenTime();
            TokenManager.scheduleRefresh();
        } catch (JSONException e) {
            // A missing key stops the sequence where it fails. Without expires_in, the refresh
            // token is already stored but scheduleRefresh never runs. setAccessToken below still
            // runs, with accessToken reset.
            accessToken = "";
        }
        TokenManager.setAccessToken(accessToken);

    }

    @Override
    public final void onUnavailable() {

    }

}
