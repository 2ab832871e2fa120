/*
 * Reads a system property through reflection, because SystemProperties is not public SDK API. Any
 * reflection failure is reported as false.
 */
package com.dalvatra.lib.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells vendor ROMs apart by their system properties.
 */
public class RomUtils {

    /**
     * MIUI sets ro.miui.ui.version.name.
     */
    public static boolean checkIsMiuiRom() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // The target is null because get is static; a missing or empty property yields false.
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }
}
