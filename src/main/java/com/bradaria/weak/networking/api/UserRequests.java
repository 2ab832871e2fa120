/*
 * Static request builders with the same four operations, form field names, URLs and handler
 * classes as the static methods of UserGameRequests, but with no ResultCallback side. Each method
 * throws IllegalArgumentException on a null Callback before anything is built. It then either
 * POSTs RequestParams form fields or sends a GET, and the chosen handler passes the reply back to
 * the caller.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;
import com.loopj.android.http.RequestParams;

public final class UserRequests {

    public static void fetchUserGameData(String userid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();

        params.put("user_id", userid);
        // game_id comes from GameConfig, not from an argument, so every user query here targets
        // the configured game.
        params.put("game_id", GameConfig.gameId);

        RewardCallbackHandler handler = new RewardCallbackHandler(callback);

        String requestUrl = UrlBuilder.getMailRewardQueryUrl();

        HttpHelper.sendPost(requestUrl, params, handler);
    }

    /**
     * 领取指定奖励
     * @param userid 用户ID
     * @param rewardid 奖励ID
     * @param callback 回调
     */
    public static void claimReward(String userid, String rewardid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();

        params.put("user_id", userid);
        // The claim sends only user_id and reward_id, without the configured game id.
        params.put("reward_id", rewardid);

        RewardClaimCallbackHandler handler = new RewardClaimCallbackHandler(callback);

        String requestUrl = UrlBuilder.getMailGainUrl();

        HttpHelper.sendPost(requestUrl, params, handler);
    }

    /**
     * @param bEnable 是否启用
     * @param userid 用户ID
     * @param callback 回调
     */
    public static void setChangeEnabled(boolean bEnable, String userid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();

        params.put("user_id", userid);
        params.put("game_id", GameConfig.gameId);
        // Concatenation turns the boolean into the text "true" or "false" for the ischange field.
        params.put("ischange", "" + bEnable);

        ChangeFlagCallbackHandler handler = new ChangeFlagCallbackHandler(callback);

        String requestUrl = UrlBuilder.getMailCheckUrl();

        HttpHelper.sendPost(requestUrl, params, handler);
    }

    public static void fetchGameStatus(String gameid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        GameStatusCallbackHandler handler = new GameStatusCallbackHandler(callback);

        // Both GameConfig.gameId and the caller's gameid go into the URL, in that order.
        String requestUrl = UrlBuilder.getAlmanacUrl(GameConfig.gameId, gameid);

        HttpHelper.sendGet(requestUrl, handler);
    }

}
