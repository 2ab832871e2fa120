/*
 * Two static requests for game-level data. One POSTs the configured game id as a form field; the
 * other sends a GET whose URL carries a boolean flag. Each wraps the caller's Callback in its own
 * adapter before sending through HttpHelper.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;
import com.loopj.android.http.RequestParams;

public final class GameInfoRequests {

    public static void fetchGameConfig(Callback callback){
        GameStartCallbackHandler handler = new GameStartCallbackHandler(callback);

        RequestParams params = new RequestParams();

        params.put("game_id", GameConfig.gameId);

        String requestUrl = UrlBuilder.getSignInConfigUrl();

        HttpHelper.sendPost(requestUrl, params, handler);
    }

    public static void fetchGameStatusByFlag(boolean startFlag, Callback callback){
        ToggleCallbackHandler handler = new ToggleCallbackHandler(callback);

        // The flag goes into the URL as an integer: true becomes 1 and false becomes 0.
        String requestUrl = UrlBuilder.getBulletinUrl(GameConfig.gameId, ((startFlag)?1:0));

        HttpHelper.sendGet(requestUrl, handler);
    }
}
