/*
 * Builds paths under the app's cache folder from the Application held by the utilcode Utils class.
 */
package com.dalvatra.lib.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Storage locations of the app.
 */
public class StorageUtil {

    /**
     * The app's internal cache folder, ending with a separator.
     */
    public static String getCachePathInternal() {
        // The trailing separator lets callers append a file name directly.
        return Utils.getApp().getCacheDir().getAbsolutePath() + File.separator;
    }
}
