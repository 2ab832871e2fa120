package com.bradaria.sdkplay.config;

import android.app.Activity;

import com.bradaria.sdkplay.open.callback.AuthCallback;
import com.bradaria.sdkplay.open.callback.ExitCallback;
import com.bradaria.sdkplay.open.callback.PayCallback;
import com.bradaria.sdkplay.open.info.PayInfo;

/**
 * 描述：SDK配置
 */
public final class IceConfig {

    /**
     * Process-wide SDK state kept in static fields. Any screen may read or write them, and values
     * last until the process ends.
     */
    public static String productId = "";
    public static String productPrice = "";
    public static String productName = "";
    public static String productInfo = "";
    public static boolean isAutoLogin = false;
    public static boolean isBinded = false;
    public static boolean isUserCenter = false;
    public static boolean forced = false;
    public static boolean isAnnoy = false;
    public static boolean isBack = false;
    public static boolean isClickVer = false;
    /**
     * Follows the agreement checkbox in BindPhoneFragment. Because it is static, a tick outlives
     * that fragment.
     */
    public static boolean isAgree=false;

    public static PayCallback payCallback;
    public static Activity payActivity;

    public static ExitCallback mExitCallback=null;

    public static AuthCallback mRealnameCallback;
    public static String oldPhone = "";
    public static String oldCode = "";
    public static String password = "";


    public static boolean mIsSDKInit=false;
    public static boolean mIsNeedLogin=false;

    public static PayInfo payInfo;

    /* ICE SDK 业务回调状态码 */
    public static final String CODE_EXCEPTION_JSON = "-1000";
    /**
     * Status codes are strings, so compare them as text.
     */
    public static final String CODE_NET_UNCONNECT = "-1001";
    public static  String channel = "bradaria";
    public static  String client_id = "";
    public static  String client_secret = "";
    // base URL (e.g. "http://127.0.0.1:8080") that every host of ApiUrls points at; null keeps the given hosts
    public static String baseUrl;
    // WeChat's OAuth API (code → openid), set to point it elsewhere, e.g. at a stand-in
    public static String wechatApiUrl = "https://api.weixin.qq.com";
}
