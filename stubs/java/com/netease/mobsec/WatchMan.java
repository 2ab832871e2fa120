package com.netease.mobsec;

import android.content.Context;

/**
 * Stand-in for the device-risk SDK (not served by any registry). It answers as a phone on which
 * the service can't start: init fails and no token is handed out. Only a test's own call to
 * {@link #standInAvailable} makes it answer as a working service. Answers come at once.
 */
public class WatchMan {
    public static final int CODE_OK = 200;
    public static final int CODE_FAILED = -1;

    private static String tokenToHand;
    private static boolean initialized;

    /**
     * For tests only: from now on init succeeds and getToken hands out the given token; null
     * goes back to no service.
     */
    public static void standInAvailable(String token) {
        tokenToHand = token;
    }

    public static void init(Context context, String productId, WatchManConf conf, InitCallback callback) {
        initialized = tokenToHand != null;
        if (callback != null) {
            callback.onResult(initialized ? CODE_OK : CODE_FAILED, initialized ? "ok" : "service not available");
        }
    }

    /**
     * The timeout goes unused because the answer comes at once; the SDK waits up to it for a
     * token.
     */
    public static void getToken(int timeoutMillis, GetTokenCallback callback) {
        if (callback == null) {
            return;
        }
        if (initialized && tokenToHand != null) {
            callback.onResult(CODE_OK, "ok", tokenToHand);
        } else {
            callback.onResult(CODE_FAILED, "service not initialized", null);
        }
    }
}
