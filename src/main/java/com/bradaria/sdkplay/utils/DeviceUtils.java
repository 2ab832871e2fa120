/*
 * Gives each install one random id, created on the first call and stored under its own key in the
 * preferences file named after the package.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Stable id of this install, the tourist's identity: made once, then read back from the app's
     * preferences.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String token = prefs.getString("bradaria_device_token", "");
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
            // commit() writes synchronously, so the token is stored before it is returned;
            // clearing the app's data makes the next call create a new one.
            prefs.edit().putString("bradaria_device_token", token).commit();
        }
        return token;
    }
}
