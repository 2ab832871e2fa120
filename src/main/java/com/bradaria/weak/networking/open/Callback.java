/*
 * Public result listener for the networking calls: success receives a JSON object, failure
 * receives a code and a message as strings.
 */
package com.bradaria.weak.networking.open;

import org.json.JSONObject;

/**
 * Result listener of every public request: succeed with the reply's obj, or failed with a code and message.
 */
public interface Callback {

    void succeed(JSONObject object);

    void failed(String code, String message);
}
