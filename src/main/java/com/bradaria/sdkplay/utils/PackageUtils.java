/*
 * Reads facts about the running app from the Android package manager and activity manager. Most
 * methods take their context from App.getAppContext(), so that context must be set before they are
 * called. Lookup failures are swallowed and a fallback is returned: 1 for the version code,
 * "1.0.0" for the version name, "" for meta-data and false for the debuggable check.
 */
package com.bradaria.sdkplay.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bradaria.sdkplay.App;

import java.util.Iterator;
import java.util.List;

public class PackageUtils {
    public static String getPackageName() {
        return App.getAppContext().getPackageName();
    }

    public static int getVersionCode() {
        // 1 is what callers get when the package lookup throws.
        int v = 1;
        try {
            Context context = App.getAppContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            v = info.versionCode;
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Same lookup as the no-argument form, but it uses the caller's context, so it does not depend
     * on App's context being set.
     */
    public static int getVersionCode(Context context) {
        int v = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            v = info.versionCode;
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * 判断当前应用程序是否为可调试包
     **/
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Only the debuggable bit of the flags mask is tested; other set bits do not affect
            // the result.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 获取版本名称
     **/
    public static String getVersionName() {
        String v = "1.0.0";
        try {
            Context context = App.getAppContext();
            PackageManager pm = context.getPackageManager();

            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // If the package declares no version name, this assigns null, and null is returned
            // instead of the default.
            v = info.versionName;
        } catch (Exception e) {
        }
        return v;
    }

    public static String getMetaData(String key) {
        String data = "";
        try {
            Context context = App.getAppContext();
            ApplicationInfo app = context.getPackageManager().
                    getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data, metaData is null, the exception is swallowed and
            // "" is returned. Values can be numbers or booleans, so toString gives their text
            // form.
            Object value = app.metaData.get(key);
            if (value != null)
                data = value.toString();
        } catch (Exception e) {
        }
        return data;
    }

    public static String getAppName(Context context, int pID) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Walks the running processes and returns the name of the first one whose pid equals pID,
        // or null when none matches.
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

}
