/*
 * The examples end their wait on whichever of the two methods is called first.
 */
package com.bradaria.sdkplay.open.callback;

import org.json.JSONObject;

/**
 * Result of a headless call: succeed with the reply's payload, or failed with a code and message.
 */
public interface Callback {

    void succeed(JSONObject json);

    void failed(String code, String msg);
}
