/*
 * Looks up the host package's own ApplicationInfo together with its meta-data bundle and returns
 * the channel entry as text.
 */
package com.bradaria.weak.networking.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelUtils {

    /**
     * Distribution channel from the application's meta-data "channel", "" when the app names none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // String.valueOf turns a manifest value that was not read as a string, such as one
                // parsed as an Integer, into its text.
                return String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no channel
        }
        return "";
    }
}
