package com.bradaria.weak.networking.auth;

import org.json.JSONObject;

/**
 * A interface group of callback list for handling request result.
 * 
 */
public interface ResultCallback {

    /**
     * Call this method when the request start.
     */
    void onStart();

    /**
     * Call this method when the request failed.
     */
    void onFailure(String code, String message);

    /**
     * Call this method when the request success.
     */
    void onSuccess(JSONObject result);

    void onUnavailable();

}
