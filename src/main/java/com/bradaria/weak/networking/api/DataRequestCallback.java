/*
 * Sends game data to the server data store and fetches it back, and passes results back to a
 * Callback. submitCompressedData gzips the text, wraps it in a JSON packet marked "Gzip" and posts
 * it with this class as the result handler, which forwards results unchanged. fetchUserInfo posts
 * the same user and game ids to the query URL but uses GiftCodeCallback. That handler's success
 * step parses the packet and decompresses it before the caller sees it.
 */
package com.bradaria.weak.networking.api;

import android.util.Log;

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
 * 数据云API管理类
 * 
 */
public class DataRequestCallback implements ResultCallback {

    /**
     * Package-visible and set only by the private constructor; the public no-arg constructor
     * leaves it null, and each reporting method calls it directly.
     */
    Callback callback;

    /**
     * 私有构造函数
     * 
     * @param callback
     *            回调函数，处理请求结果变量
     */
    private DataRequestCallback(Callback callback) {
        this.callback = callback;
    }

    public DataRequestCallback() {
    }

    /**
     * 提交用户游戏数据到服务器数据云
     * 
     * @param userId
     *            用户ID
     * @param data
     *            数据
     * @param callback
     *            回调
     */
    public static void submitCompressedData(String userId, String data, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("game_id", GameConfig.gameId);
        // Packet shape is {"data": compressed text, "compress": "Gzip"}, sent as one string
        // parameter named data_packet; GiftCodeCallback reads the same two keys.
        JSONObject jo = new JSONObject();
        try {
            jo.put("data", GzipUtil.compress(data));
            jo.put("compress", "Gzip");
        } catch (JSONException e) {
            Log.e("", e.toString());
        }
        params.put("data_packet", jo.toString());
        DataRequestCallback iceCallback = new DataRequestCallback(callback);
        HttpHelper.sendPost(UrlBuilder.getCloudCreateUrl(), params, iceCallback);
    }

    /**
     * 获取保存在服务器数据云中的用户的游戏数据
     * 
     * @param userId
     *            用户ID
     * @param callback
     *            回调
     */
    public static void fetchUserInfo(String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("game_id", GameConfig.gameId);
        // GiftCodeCallback replaces data_packet in the response with the decompressed text before
        // calling the caller.
        GiftCodeCallback iceCallback = new GiftCodeCallback(callback);
        HttpHelper.sendPost(UrlBuilder.getCloudQueryUrl(), params, iceCallback);
    }

    /**
     * Call this method when the request start.
     */
    @Override
    public void onStart() {
        /* 一般不使用该方法 */
    }

    /**
     * Call this method when the request failed.
     */
    @Override
    public void onFailure(String code, String message) {
        callback.failed(code, message);
    }

    /**
     * Call this method when the request success.
     */
    @Override
    public void onSuccess(JSONObject result) {
        callback.succeed(result);
    }

    @Override
    public void onUnavailable() {
        // Reported as code "-1001" with the networkUnavailable text.
        callback.failed("-1001", ResourceStrings.networkUnavailable);
    }
}
