/*
 * Posts a gift code redemption: game id, gift code and user id go to the gift-exchange URL, and
 * AccountCallback forwards the server result or failure to the caller.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;
import com.loopj.android.http.RequestParams;

/**
 * 礼包码API管理类
 * 
 */
public final class GiftCodeApi {

    /***
     * 兑换礼包码
     * 
     * @param userId
     *            用户ID
     * @param giftCode
     *            礼包码
     * @param callback
     *            回调
     */
    public static void redeemGiftCode(String userId, String giftCode,
            Callback callback) {
        RequestParams params = new RequestParams();
        // 游戏ID/礼品码/用户ID
        params.put("game_id", GameConfig.gameId);
        params.put("gift_code", giftCode);
        params.put("user_id", userId);
        // AccountCallback passes a success result through unchanged.
        AccountCallback iceCallback = new AccountCallback(callback);
        HttpHelper.sendPost(UrlBuilder.getGiftExchangeUrl(), params, iceCallback);
    }
}
