/*
 * Reads and writes SDK login and payment state through Android SharedPreferences. The fixed-key
 * accessors open the named file on each call. The generic key helpers go through getPrefs, which
 * caches the first default preferences object it obtains. Writers differ in how they persist: some
 * use apply, which queues the disk write, and others use commit, which writes before returning.
 */
package com.bradaria.weak.networking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Uses two separate stores. The fixed SDK keys live in the "com_bradaria_android" file, while the
 * generic key-based helpers use the app's default preferences. A key written to one store is not
 * visible in the other.
 */
public final class SdkPrefs {

    private static final String PREFS_NAME = "com_bradaria_android";

    /**
     * These four keys name values in the fixed-key file; renaming one loses access to values
     * already saved under the old name.
     */
    private static final String KEY_PHONE_NUMBER = "key_sdk_phone_number";
    private static final String KEY_LOGIN_DATE = "key_sdk_save_login_date";
    private static final String KEY_FIRST_PAY = "key_sdk_isfirst_pay";
    private static final String KEY_TOURIST_LOGIN = "key_sdk_istourists_logines";

    /**
     * Set on the first getPrefs call and reused after that, so later context arguments are not
     * used to look up preferences.
     */
    private static SharedPreferences defaultPrefs;
    private static int counter;

    /**
     * 获取用户登录的手机号码
     */
    private static String getPhoneNumber(Context context) {
        // A null context returns "" here rather than reaching getSharedPreferences.
        if (null == context) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        return sharedPreferences.getString(KEY_PHONE_NUMBER, "");
    }

    /**
     * 设置用户登录的手机号码
     */
    private static void setPhoneNumber(Context context, String phoneNumber) {
        if (null == context) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PHONE_NUMBER, phoneNumber);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getPhoneNumber sees the new number before the write lands.
        editor.apply();
    }

    /**
     * 获取用户登录日期
     */
    private static String getLoginDate(Context context) {
        if (null == context) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        // Returns whatever string setLoginDate stored; no date format is enforced here, and ""
        // means none was saved.
        return sharedPreferences.getString(KEY_LOGIN_DATE, "");
    }

    /**
     * 设置用户登录日期
     */
    private static void setLoginDate(Context context, String loginDate) {
        if (null == context) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOGIN_DATE, loginDate);
        editor.apply();
    }

    /**
     * 判断是否首次支付
     */
    private static boolean isFirstPay(Context context) {
        if (null == context) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        // Reads false when never set, so a fresh install counts as not a first payment until
        // setFirstPay(true) is called.
        return sharedPreferences.getBoolean(KEY_FIRST_PAY, false);
    }

    /**
     * 设置是否首次支付
     */
    private static void setFirstPay(Context context, boolean isFirstPay) {
        if (null == context) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_PAY, isFirstPay);
        editor.apply();
    }

    /**
     * 判断是否使用游客身份登录
     */
    private static boolean isTouristLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_TOURIST_LOGIN, false);
    }

    /**
     * 设置是否使用游客身份登录
     */
    private static void setTouristLogin(Context context, boolean isTouristsLogin) {
        if (null == context) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_TOURIST_LOGIN, isTouristsLogin);
        editor.apply();
    }

    private static final SharedPreferences getPrefs(Context context) {
        if (defaultPrefs == null) {
            // The default preferences file is looked up only once, on the first call, because of
            // the null check.
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return defaultPrefs;
    }

    /**
     * putInt and putString use commit for a synchronous write, while putIntApply, putStringApply,
     * putBoolean and putLong use apply.
     */
    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = SdkPrefs.getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private static void putIntApply(Context context, String key, int value) {
        SharedPreferences.Editor editor = SdkPrefs.getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = SdkPrefs.getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = SdkPrefs.getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static void putStringApply(Context context, String key, String value) {
        SharedPreferences.Editor editor = SdkPrefs.getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = SdkPrefs.getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static long getLong(Context context, String key) {
        // A missing key reads as 0, and getInt behaves the same way.
        return getPrefs(context).getLong(key, 0L);
    }

    private static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        // The caller's defValue is returned when the key is absent; a key stored with another type
        // throws ClassCastException.
        return getPrefs(context).getBoolean(key, defValue);
    }

    private static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    private static long getLong2(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, 0);
    }

}
