/*
 * Turns a response whose data_packet holds a compressed game-data packet into a Callback result,
 * and also offers a static gift-code redemption. On success it parses the data_packet string as
 * JSON and takes the data text when the compress key is "Gzip". It decompresses that text with
 * GzipUtil and writes the plain text back into data_packet before calling succeed. The redemption
 * method uses AccountCallback, not this class, as its handler.
 */
package com.bradaria.weak.networking.api;

import com.bradaria.weak.networking.auth.HttpHelper;
import com.bradaria.weak.networking.auth.ResultCallback;
import com.bradaria.weak.networking.auth.UrlBuilder;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.constants.ResourceStrings;
import com.bradaria.weak.networking.open.Callback;
import com.bradaria.weak.networking.utils.GzipUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包码API管理类
 * 
 */
public class GiftCodeCallback implements ResultCallback {

    /**
     * Null when built with the public constructor; the failure paths check for that.
     */
    private Callback callback;

    public GiftCodeCallback() {
    }

    /**
     * 构造函数
     */
    GiftCodeCallback(Callback callback) {
        this.callback = callback;
    }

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
    public static void redeemGiftCode(String userId, String giftCode, Callback callback) {
        RequestParams params = new RequestParams();
        // 游戏ID/礼品码/用户ID
        params.put("game_id", GameConfig.gameId);
        params.put("gift_code", giftCode);
        params.put("user_id", userId);
        AccountCallback iceCallback = new AccountCallback(callback);
        HttpHelper.sendPost(UrlBuilder.getGiftExchangeUrl(), params, iceCallback);
    }

    /**
     * Call this method when the request start.
     */
    @Override
    public final void onStart() {
    }

    /**
     * Call this method when the request failed.
     */
    @Override
    public final void onFailure(String code, String message) {
        if (callback != null) {
            callback.failed(code, message);
        }
    }

    /**
     * 数据解压缩，并且构建JSON返回对象
     */
    @Override
    public final void onSuccess(JSONObject result) {
        try {
            String dataPacket = result.getString("data_packet");
            JSONObject jsonObj = new JSONObject(dataPacket);
            // A missing data_packet or compress key throws JSONException and ends in failed with
            // code "-1000".
            String compressType = jsonObj.getString("compress");
            String base64Str = "";
            // For any compress value other than "Gzip" the data key is never read, and decompress
            // gets an empty string.
            if (compressType.equals("Gzip")) {
                base64Str = jsonObj.getString("data");
            }
            String gameData = GzipUtil.decompress(base64Str);
            // Overwrites the packet in the caller's result, so succeed receives the same object
            // with decompressed text in place of the JSON packet.
            result.put("data_packet", gameData);
            callback.succeed(result);
        } catch (JSONException e) {
            if (callback != null) {
                callback.failed("-1000", e.toString());
            }
        }
    }

    @Override
    public final void onUnavailable() {
        if (callback != null) {
            callback.failed("-1001", ResourceStrings.networkUnavailable);
        }
    }

}
