/*
 * Builds three absolute directory strings once, when the class loads, by appending fixed
 * subfolders to the external storage root's path.
 */
package com.bradaria.weak.networking.utils;

import android.os.Environment;

public final class StoragePaths {

    private static String cacheDir;
    private static String photoDir;
    private static String userDir;

    static {
        cacheDir = Environment.getExternalStorageDirectory() + "/familyTree/images/cache/";
        photoDir = Environment.getExternalStorageDirectory() + "/familyTree/images/photo/";
        userDir = Environment.getExternalStorageDirectory() + "/bradaria/user/";
    }

}
