/*
 * Builds a JSON body holding game_id and user_id and posts it through HttpJsonUtils.post with a
 * callback whose methods all do nothing, so every outcome is dropped.
 */
package com.bradaria.sdkplay.net;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonUtilsTest {

	public static void main(String args[]) {

		String url = "https://test-server.example/maple/notoken/realname/auth/status";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("game_id", "test");
			jsonObject.put("user_id", "test-auth-userid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// post returns once the request is queued, and any reply arrives later on the client's
		// callbacks.
		HttpJsonUtils.post(url, jsonObject, new HttpJsonUtils.OnRequestCallback() {
			@Override
			public void onSucc(JSONObject response) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onNetworkDisconnect() {

			}

			@Override
			public void onFailed(String errorCode, String errorMsg) {
			}
		});
	}

}
