/*
 * Static requests that each reject a null Callback, wrap it in a ResultCallback adapter, build a
 * URL with UrlBuilder and send a GET through HttpHelper. The adapter passes the server's outcome
 * back to the caller's Callback. The three methods differ only in which URL builder and which
 * adapter class they use, and fetchGameDetails reads its game id from the shared GameConfig rather
 * than taking it from the caller.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;

public final class BasicRequests {
    public static void fetchGameDetails(Callback callback){
        // The null check runs before any handler is built or request sent, so the adapters below
        // can forward to the callback without checking it again.
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        String game_id = GameConfig.gameId;

        UserGameRequests handler = new UserGameRequests(callback);

        String requestUrl = UrlBuilder.getMallQueryUrl(game_id);

        HttpHelper.sendGet(requestUrl, handler);
    }

    public static void fetchUserInfo(String uid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        GetCallbackHandler handler = new GetCallbackHandler(callback);

        String requestUrl = UrlBuilder.getMallGoodsUrl(uid);

        HttpHelper.sendGet(requestUrl, handler);
    }

    public static void fetchUserRewards(String uid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        PostCallbackHandler handler = new PostCallbackHandler(callback);

        String requestUrl = UrlBuilder.getGoodsPropUrl(uid);

        HttpHelper.sendGet(requestUrl, handler);
    }
}
