/*
 * Keeps one phone number in a preferences file with a fixed name, so every caller reads and writes
 * the same value; a null context makes the getter return an empty string and the setter do
 * nothing.
 */
package com.bradaria.sdkplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The phone number a verification code was last sent to, kept until the form is left.
 */
public class PreferencesStorageUtil {

    private static final String PREFS_NAME = "com_bradaria_android";
    private static final String KEY_PHONE_NUMBER = "key_sdk_phone_number";

    public static String getPhoneNumber(Context context) {
        if (null == context) {
            return "";
        }
        return prefs(context).getString(KEY_PHONE_NUMBER, "");
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        if (null == context) {
            return;
        }
        // apply() writes to storage in the background, but the in-memory value changes at once, so
        // a following getPhoneNumber already sees it.
        prefs(context).edit().putString(KEY_PHONE_NUMBER, phoneNumber).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
