/*
 * Reads the channel by handing the key "channel" to PackageUtils.getMetaData; the context argument
 * is not passed on.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;

public class GetCannelUtils {

    /**
     * Distribution channel from the application's meta-data "channel"; "" when the app names none.
     */
    public static String getChannelName(Context context) {
        return PackageUtils.getMetaData("channel");
    }
}
