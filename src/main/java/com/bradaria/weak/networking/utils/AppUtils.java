/*
 * Static helpers for the networking module: string resource lookup by name in the host package,
 * MD5 as hex, and a connectivity check.
 */
package com.bradaria.weak.networking.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

public final class AppUtils {

    /**
     * Id of the string resource with the given name in the app's package, 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * 32 lower-case hex characters of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String str) {
        StringBuilder sb = new StringBuilder();
        try {
            // A null str fails inside the try and leaves sb empty, so the result is an empty
            // string. Masking with 0xFF keeps each byte at two digits, so 10 becomes 0a.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
        } catch (Exception e) {
            // MD5 and UTF-8 are always present
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Unlike CommonUtils, this method has no null check on context, so a null context throws
        // here; a missing service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
