/*
 * Static request builders for ranking and score traffic. They mirror the static methods of
 * GameRequests, with the same UrlBuilder calls, form field names and handler classes, but have no
 * ResultCallback side of their own. Each method throws IllegalArgumentException on a null Callback
 * before building its handler, so the handlers can forward without null checks.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;
import com.loopj.android.http.RequestParams;

public final class ScoreRequests {

    public static void fetchRanking(int startIndex, int endIndex, String type, String taskid, String season, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        RankCallbackHandler handler = new RankCallbackHandler(callback);

        String requestUrl = UrlBuilder.getRankRangeUrl(startIndex, endIndex, type, taskid, season);

        HttpHelper.sendGet(requestUrl, handler);
    }

    /**
     * startIndex and end fill the same two UrlBuilder.getRankListUrl arguments that GameRequests
     * passes as page and rows.
     */
    public static void fetchRankingForUser(String uid, int startIndex, int end, String season, Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("callback is null.");
        }

        ScoreCallbackHandler handler = new ScoreCallbackHandler(callback);

        String requestUrl = UrlBuilder.getRankListUrl(uid, startIndex, end, season);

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

        RequestParams params = new RequestParams();

        params.put("uid", userid);
        params.put("gtid", taskid);
        params.put("gid", GameConfig.gameId);
        // Concatenation uses Float.toString, so a score of 7f is sent as the text "7.0".
        params.put("score", "" + score);

        ScoreSubmitCallbackHandler handler = new ScoreSubmitCallbackHandler(callback);

        String requestUrl = UrlBuilder.getSubmitScoreUrl();

        HttpHelper.sendPost(requestUrl, params, handler);
    }

    /**
     * A GET keyed by uid, taskid and season, whose JSON reply is forwarded unchanged through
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
}
