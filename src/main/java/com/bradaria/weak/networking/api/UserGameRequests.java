/*
 * Static request builders for per-user reward and change-flag calls and a game status GET, joined
 * with an instance-side ResultCallback adapter. Each static method rejects a null Callback, then
 * either collects form fields in RequestParams and POSTs them or builds a GET URL. The reply is
 * routed to a dedicated handler class. The instance relay methods call the stored callback without
 * checking it. Instances therefore need a non-null callback, which BasicRequests.fetchGameDetails
 * provides through the package-private constructor after its own null check.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UserGameRequests implements ResultCallback {

    private Callback callback;

    public UserGameRequests(){

    }

    UserGameRequests(Callback mCallback){
        this.callback = mCallback;
    }

    public static void fetchUserGameData(String userid, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();

        params.put("user_id", userid);
        // game_id is taken from GameConfig, so the request targets the configured game whatever
        // the caller passes as userid.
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
        // This POST sends no game_id; the user_id and reward_id fields are the only fields sent.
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
        // The boolean is sent as the text "true" or "false", produced by concatenation.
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

        // The URL receives both the configured GameConfig.gameId and the caller's gameid argument,
        // in that order.
        String requestUrl = UrlBuilder.getAlmanacUrl(GameConfig.gameId, gameid);

        HttpHelper.sendGet(requestUrl, handler);
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onFailure(String errCode, String errMsg) {
        // A null stored callback fails here with NullPointerException, which is why the
        // package-private constructor must receive a non-null one.
        callback.failed(errCode, errMsg);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        callback.succeed(json);
    }

    @Override
    public final void onUnavailable() {
        callback.failed("-1001", ResourceStrings.networkUnavailable);
    }
}
