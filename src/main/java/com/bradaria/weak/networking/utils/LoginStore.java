/*
 * Persists login details such as the user id and login type in PreferenceHelper's package-named
 * preferences. Each string value passes through AesUtils.encrypt before it is stored and
 * AesUtils.decrypt after it is read. Every encrypt or decrypt exception is swallowed, so a failed
 * write stores an empty string and a failed read returns an empty string. The SD-write permission
 * flag is kept as a plain boolean without encryption.
 */
package com.bradaria.weak.networking.utils;

public final class LoginStore {

    private static final String ROOT_DIR = "/bradaria";
    private static final String USERS_PREF_KEY = "bradaria_users";
    private static final String CONFIG_FILE = "/icesimbaconfig.a";

    //储存登录用户的userId
    private static void setLoginUserId(String userId) {
        String encodeValue = "";
        try {
            encodeValue = AesUtils.encrypt(userId);
        } catch (Exception e) {
        }
        // This is stored even when encryption failed, which overwrites any earlier id with an
        // empty string.
        PreferenceHelper.getInstance().putString("login_user_id", encodeValue);
    }

    //获得登录用户userId
    private static String getLoginUserId() {
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        String defValue = "";
        // A missing key yields the empty default, which is still passed to decrypt; an exception
        // there leaves the result empty.
        final String value = preferenceHelper.getString("login_user_id", defValue);
        String decodeValue = defValue;
        try {
            decodeValue = AesUtils.decrypt(value);
        } catch (Exception e) {
        }

        return decodeValue;
    }

    //储存登录类型
    private static void setLoginType(String type) {
        String encodeValue = "";
        try {
            encodeValue = AesUtils.encrypt(type);
        } catch (Exception e) {
        }
        PreferenceHelper.getInstance().putString("login_type", encodeValue);
    }

    //获得登录用户userName
    private static String getLoginUserName() {
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        String defValue = "";
        // No setter in this class writes "login_user_name"; the same holds for
        // "login_user_password" below.
        final String value = preferenceHelper.getString("login_user_name", defValue);
        String decodeValue = defValue;
        try {
            decodeValue = AesUtils.decrypt(value);
        } catch (Exception e) {
        }

        return decodeValue;
    }

    //获得登录用户密码
    private static String getLoginUserPassword() {
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        String defValue = "";
        final String value = preferenceHelper.getString("login_user_password", defValue);
        String decodeValue = defValue;
        try {
            decodeValue = AesUtils.decrypt(value);
        } catch (Exception e) {
        }
        return decodeValue;
    }

    private static String getLoginType() {
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        String defValue = "";
        final String value = preferenceHelper.getString("login_type", defValue);
        String decodeValue = defValue;
        try {
            decodeValue = AesUtils.decrypt(value);
        } catch (Exception e) {
        }
        return decodeValue;
    }

    /**
     * Applies the same encrypt-or-empty rule as the setters, but returns the result instead of
     * storing it.
     */
    private static String encodeValue(String value) {
        String encodeValue = "";
        try {
            encodeValue = AesUtils.encrypt(value);
        } catch (Exception e) {
        }
        return encodeValue;
    }

    private static String decodeValue(String value) {
        String decodeValue = "";
        try {
            decodeValue = AesUtils.decrypt(value);
        } catch (Exception e) {
        }
        return decodeValue;
    }

    private static void setWriteToSdPermission(boolean hasPermission) {
        PreferenceHelper.getInstance().putBoolean("write_to_sd_permission", hasPermission);
    }

    private static boolean hasWriteToSdPermission() {
        // Reads false until setWriteToSdPermission has stored a value.
        return PreferenceHelper.getInstance().getBoolean("write_to_sd_permission", false);
    }
}
