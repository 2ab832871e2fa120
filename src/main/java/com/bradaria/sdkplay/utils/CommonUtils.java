/*
 * Finds resources by name in the host app's package, debounces clicks with one process-wide
 * timestamp, checks for a connected active network, hashes text to MD5 hex and tests user names
 * against a regex. All members are static, and the only shared state is lastClickTime, which only
 * isFastClick reads and writes.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.security.MessageDigest;

/**
 * Resources looked up by name in the app's package (the SDK ships no R class of its own), click
 * debouncing, the network state, MD5 and the user-name rule.
 */
public class CommonUtils {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Starts at minus the window so the very first call always passes: even at an elapsed time of
     * 0, 0 - (-500) = 500 is not below 500.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    public static int getResourceByLayout(Context context, String name) {
        return getResource(context, name, "layout");
    }

    public static int getResourceById(Context context, String name) {
        return getResource(context, name, "id");
    }

    public static int getResourceByString(Context context, String name) {
        return getResource(context, name, "string");
    }

    private static int getResource(Context context, String name, String type) {
        // getIdentifier returns 0 when the host package has no resource of that name and type, so
        // callers get 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * True when the previous click was less than half a second ago; that click is then ignored.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Only an accepted click moves lastClickTime, so rejected taps do not stretch the window:
        // clicks at 1000, 1300 and 1600 ms give false, true, false. The timestamp is shared by
        // every caller, so a tap on one button can block a tap on another.
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text.
     */
    public static String MD5(String text) {
        try {
            // A null text throws inside the try and comes back as an empty string, like any other
            // failure; masking with 0xFF keeps negative bytes at two digits, so -1 prints as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A user name holds letters, digits or underscores, at least one of them a letter.
     */
    public static boolean isUserName(String name) {
        return name != null && name.matches("[A-Za-z0-9_]*[A-Za-z][A-Za-z0-9_]*");
    }
}
