package com.dalvatra.boom.utils.permission;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Asks for one runtime permission; a permission already granted answers at once.
 */
public class PermissionHelper {
    public static void request(String permission, PermissionUtils.SimpleCallback callback) {
        if (PermissionUtils.isGranted(permission)) {
            callback.onGranted();
            return;
        }
        PermissionUtils.permission(permission).callback(callback).request();
    }
}
