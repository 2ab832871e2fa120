/*
 * Wraps each backend endpoint in one static call that takes its URL from UrlBuilder and hands it
 * to HttpHelper with the caller's ResultCallback. GET calls go through HttpHelper.sendGet, and
 * POST calls go through sendPost, whose JsonApiHandler unwraps the code/msg/obj envelope. Most
 * request bodies come from the caller as RequestParams; loginWithPassword and getSignInConfig
 * build theirs here from GameConfig. Each URL is signed when it is built, so it carries the token
 * and timestamp of the moment the call is made. When the device is offline, the callback gets
 * onUnavailable and no request is sent.
 */
package com.bradaria.weak.networking.auth;

import com.bradaria.weak.networking.constants.GameConfig;
import com.loopj.android.http.RequestParams;

public final class ApiRequest2 {

    /**
     * The time URL uses GameConfig.baseUrl or a fixed time host rather than a HostType.
     */
    public static void getServerTime(ResultCallback resultCallback) {
        String url = UrlBuilder.getTimeUrl();
        HttpHelper.sendGet(url, resultCallback);
    }
    /**
     * deviceId is placed into the signed URL; when it is null or empty, UrlBuilder substitutes the
     * id from DeviceIds.
     */
    public static void loginAuth(RequestParams params, String deviceId, ResultCallback resultCallback) {
        String url = UrlBuilder.getLoginAuthUrl(deviceId);
        HttpHelper.sendPost(url, params, resultCallback);
    }
    public static void modifyUserInfo(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getModifyUserInfoUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    /**
     * Sends the account and password as form fields of a password grant, together with the
     * configured game id and client secret, to the login token URL.
     */
    public static void loginWithPassword(String account, String pwd, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("game_id", GameConfig.gameId);
        params.put("client_secret", GameConfig.clientSecret);
        params.put("username", account);
        params.put("password", pwd);
        params.put("grant_type", "password");

        String url = UrlBuilder.getLoginTokenUrl();
        HttpHelper.sendPost(url, params, callback);
    }

    /**
     * isForce becomes force_show=1 or force_show=0 in the query.
     */
    public static void getBulletin(boolean isForce, final ResultCallback resultCallback) {
        String url = UrlBuilder.getBulletinUrl(GameConfig.gameId, isForce ? 1 : 0);
        HttpHelper.sendGet(url, resultCallback);
    }

    public static void submitScore(RequestParams params, final ResultCallback resultCallback) {
        String url = UrlBuilder.getSubmitScoreUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    /**
     * gtid is joined with GameConfig.gameId in the URL, and prerank and nextRank are sent as start
     * and stop.
     */
    public static void getRankList(String gtid, int prerank, int nextRank, String isReverse, ResultCallback resultCallback) {
        String url = UrlBuilder.getRankListUrl(gtid, prerank, nextRank, isReverse);
        HttpHelper.sendGet(url, resultCallback);
    }

    public static void getSingleRank(String uid, String gtid, String isReverse, ResultCallback resultCallback) {
        String url = UrlBuilder.getSingleRankUrl(uid, gtid, isReverse);
        HttpHelper.sendGet(url, resultCallback);
    }

    /**
     * The arguments are placed in the query as prerank, nextrank, uid, gtid (joined with the game
     * id) and isreverse.
     */
    public static void getRankRange(int prerank, int nextrank, String uid, String gtid, String isReverse, ResultCallback resultCallback) {
        String url = UrlBuilder.getRankRangeUrl(prerank, nextrank, uid, gtid, isReverse);
        HttpHelper.sendGet(url, resultCallback);
    }

    /**
     * The body carries only game_id; the endpoint path comes from UrlBuilder.getSignInConfigUrl.
     */
    public static void getSignInConfig(final ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("game_id", GameConfig.gameId);
        String url = UrlBuilder.getSignInConfigUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    /**
     * date is put into the query as given, with the game id taken from GameConfig.
     */
    public static void getAlmanac(String date, final ResultCallback resultCallback) {
        String url = UrlBuilder.getAlmanacUrl(GameConfig.gameId, date);
        HttpHelper.sendGet(url, resultCallback);
    }

    /**
     * Unlike the goods queries, which add GameConfig.gameId themselves, this call takes the game
     * id from the caller.
     */
    public static void queryMall(String gameId, ResultCallback resultCallback) {
        String url = UrlBuilder.getMallQueryUrl(gameId);
        HttpHelper.sendGet(url, resultCallback);
    }

    public static void queryMallGoods(String mallId, ResultCallback resultCallback) {
        String url = UrlBuilder.getMallGoodsUrl(mallId);
        HttpHelper.sendGet(url, resultCallback);
    }

    public static void queryGoodsProp(String goodsId, ResultCallback resultCallback) {
        String url = UrlBuilder.getGoodsPropUrl(goodsId);
        HttpHelper.sendGet(url, resultCallback);
    }

    public static void queryMailReward(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getMailRewardQueryUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    public static void gainMailReward(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getMailGainUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    public static void checkMailReward(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getMailCheckUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    public static void queryCloudArchive(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getCloudQueryUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    public static void createCloudArchive(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getCloudCreateUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }

    public static void exchangeGiftCode(RequestParams params, ResultCallback resultCallback) {
        String url = UrlBuilder.getGiftExchangeUrl();
        HttpHelper.sendPost(url, params, resultCallback);
    }
}
