/*
 * Decides where each request goes and what its URL carries: getBaseUrl picks one override for
 * every host or a per-host default, and addSign appends the shared query and a sign computed from
 * it.
 */
package com.bradaria.sdkplay.net;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.DeviceUtils;
import com.bradaria.sdkplay.utils.PackageUtils;

/**
 * Server hosts and the signed query every request URL carries.
 */
public final class ApiUrls {

    public enum UrlHost {
        LoginHost, PayHost, RealnameHost, TimeHost
    }

    /**
     * IceConfig.baseUrl when the game set one, else the host's own address.
     */
    public static String getBaseUrl(UrlHost host) {
        // A non-null override replaces all four hosts alike, so one server must answer every path.
        if (IceConfig.baseUrl != null) {
            return IceConfig.baseUrl;
        }
        switch (host) {
            case PayHost:
                return "https://pay.sdk-host.example";
            case RealnameHost:
                return "https://realname.sdk-host.example";
            case TimeHost:
                return "https://time.sdk-host.example";
            default:
                return "https://login.sdk-host.example";
        }
    }

    public static String addSign(String path) {
        return addSign(path, DeviceUtils.getDeviceToken(App.getAppContext()));
    }

    /**
     * Appends platform, token, timestamp, versionCode, deviceId, channel and iceVersion, then
     * sign = md5 of the md5 of (path and query + deviceId + timestamp) with six of its digits swapped.
     */
    public static String addSign(String path, String deviceId) {
        // Seconds, not milliseconds; the same value goes into the query and into the hashed text.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // "?" starts the query unless the path already has one: "/gettime" gets "?platform=…",
        // while "/a?x=1" gets "&platform=…".
        String url = path + (path.contains("?") ? "&" : "?") + "platform=android&token=" + TokenUtils.getToken()
                + "&timestamp=" + timestamp + "&versionCode=" + PackageUtils.getVersionCode() + "&deviceId=" + deviceId
                + "&channel=" + IceConfig.channel + "&iceVersion=2.0";
        char[] hash = CommonUtils.MD5(url + deviceId + timestamp).toCharArray();
        // Each slot is filled from the untouched hash, not the copy, so the six moves form one
        // cycle 1←11←23←19←7←15←1 instead of chaining; indices up to 23 need a hash of at least 24
        // characters.
        char[] swapped = hash.clone();
        int[][] swaps = {{1, 11}, {7, 15}, {11, 23}, {15, 1}, {19, 7}, {23, 19}};
        for (int[] swap : swaps) {
            swapped[swap[0]] = hash[swap[1]];
        }
        return url + "&sign=" + CommonUtils.MD5(new String(swapped));
    }
}
