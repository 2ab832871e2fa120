/*
 * Joins static request builders for ranking and score traffic with an instance-side ResultCallback
 * adapter. Each static method rejects a null Callback, wraps it in a dedicated handler class and
 * builds a URL through UrlBuilder. It then sends a GET, or a POST with form parameters when
 * submitting a score. The instance methods pass results to the Callback given at construction.
 * With the public no-argument constructor that callback stays null, and every relay is skipped.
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

public class GameRequests implements ResultCallback{

    private Callback callback;

    public GameRequests(){

    }

    GameRequests(Callback mCallback){
        this.callback = mCallback;
    }

    /**
     * start, end, type, taskid and season go to UrlBuilder.getRankRangeUrl unchanged. There is no
     * range check here, so a start greater than end reaches the URL as given.
     */
    public static void fetchRanking(int start, int end, String type, String taskid, String season, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        RankCallbackHandler handler = new RankCallbackHandler(callback);

        String requestUrl = UrlBuilder.getRankRangeUrl(start, end, type, taskid, season);

        HttpHelper.sendGet(requestUrl, handler);
    }

    /**
     * page and rows are passed straight to UrlBuilder.getRankListUrl without validation, along
     * with uid and season.
     */
    public static void fetchRankingForUser(String uid, int page, int rows, String season, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        ScoreCallbackHandler handler = new ScoreCallbackHandler(callback);

        String requestUrl = UrlBuilder.getRankListUrl(uid, page, rows, season);

        HttpHelper.sendGet(requestUrl, handler);
    }

    /**
     * 上传玩家分数
     * @param userid 用户ID
     * @param score 分数
     * @param callback 回调
     */
    public static void submitScore(String userid, String taskid, float score, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        // The score travels as POST form fields. The game id comes from GameConfig, not from an
        // argument.
        RequestParams params = new RequestParams();

        params.put("uid", userid);
        params.put("gtid", taskid);
        params.put("gid", GameConfig.gameId);
        // The float becomes text through string concatenation, so 12.5f is sent as "12.5" and 100f
        // as "100.0".
        params.put("score", "" + score);

        ScoreSubmitCallbackHandler handler = new ScoreSubmitCallbackHandler(callback);

        String requestUrl = UrlBuilder.getSubmitScoreUrl();

        HttpHelper.sendPost(requestUrl, params, handler);
    }

    /**
     * A GET keyed by uid, taskid and season; the JSON reply reaches the caller through
     * SubmitCallbackHandler.
     */
    public static void fetchTaskStatus(String uid, String taskid, String season, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        SubmitCallbackHandler handler = new SubmitCallbackHandler(callback);

        String requestUrl = UrlBuilder.getSingleRankUrl(uid, taskid, season);

        HttpHelper.sendGet(requestUrl, handler);
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onFailure(String errCode, String errMsg) {
        if(callback != null) {
            callback.failed(errCode, errMsg);
        }
    }

    @Override
    public final void onSuccess(JSONObject json) {
        if(callback != null) {
            callback.succeed(json);
        }
    }

    @Override
    public final void onUnavailable() {
        if(callback != null) {
            callback.failed("-1001", ResourceStrings.networkUnavailable);
        }
    }

}
