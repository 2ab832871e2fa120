package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for the reader of the channel that channel packaging writes into an APK (not served
 * by any registry). It answers as an APK built without channel packaging: there is no channel,
 * and the default is returned. Only a test's own call to {@link #standInChannel} sets one.
 */
public class WalleChannelReader {
    private static String channel;

    /** For tests only: the channel the APK was packaged with; null for none. */
    public static void standInChannel(String packagedChannel) {
        channel = packagedChannel;
    }

    /**
     * Context goes unread; Walle reads the channel from the APK file.
     */
    public static String getChannel(Context context, String defaultChannel) {
        return channel == null ? defaultChannel : channel;
    }
}
