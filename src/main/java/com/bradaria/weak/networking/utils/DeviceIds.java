/*
 * Creates one random 32-character hex id per install. It is kept in the package-named preferences
 * file under bradaria_device_id, a different key from DeviceUtils' token, so the two ids are
 * independent.
 */
package com.bradaria.weak.networking.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIds {

    /**
     * Stable id of this install: made once, then read back from the app's preferences.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String id = prefs.getString("bradaria_device_id", "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("bradaria_device_id", id).commit();
        }
        return id;
    }
}
