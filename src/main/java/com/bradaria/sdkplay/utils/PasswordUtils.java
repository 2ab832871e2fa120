/*
 * Keeps the current login and a history of accounts in ConfigUtils properties, encrypting every
 * value through AesUtils. Name, password, id and type of the current login sit under separate
 * keys. The account list is an encrypted JSON array under KEY_PROPERTY_USERS and, when the stored
 * SD permission flag is true, is mirrored to a file on external storage. doLoad reads the property
 * first and falls back to that file. The checkout methods load the list, drop entries with the
 * same name, append a fresh entry stamped with the current time and save the list again, so the
 * latest entry ends up last. Any encryption or decryption failure is swallowed and becomes "".
 */
package com.bradaria.sdkplay.utils;

import android.util.Log;

import com.bradaria.sdkplay.open.info.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordUtils {
    public static void saveLoginUser(String user, String pas) {
        String u = "";
        String p = "";
        // The history is updated before the current-login keys are written, so the account is
        // recorded in the list even if encryption below fails.
        updateUserLoginTime(user, pas);
        try {
            String encryptedUser = AesUtils.encryptString(user);
            p = AesUtils.encryptString(pas);
            // u is assigned only after both encryptions succeed, so if either throws, both keys
            // are written as "".
            u = encryptedUser;
        } catch (Exception e) {

        }
        getConfig().setProperty("login_user_name", u);
        getConfig().setProperty("login_user_password", p);
    }

    /**
     * Keeps the stored name and replaces only the password, both in the current-login key and in
     * the history list.
     */
    public static void saveLoginUserPas(String pas) {
        String userName = getLoginUserName();
        updateUserLoginTime(userName, pas);
        String p = "";
        try {
            p = AesUtils.encryptString(pas);
        } catch (Exception e) {

        }
        getConfig().setProperty("login_user_password", p);
    }

    public static String getLoginUserName() {
        String value = getConfig().getPropertyAsString("login_user_name", "");
        String result = "";
        try {
            // An empty stored value or one that fails to decrypt gives "".
            result = AesUtils.decryptString(value);
        } catch (Exception e) {

        }
        return result;
    }

    public static String getLoginUserPassword() {
        String value = getConfig().getPropertyAsString("login_user_password", "");
        String result = "";
        try {
            result = AesUtils.decryptString(value);
        } catch (Exception e) {

        }
        return result;
    }

    public static void saveLoginUserId(String uid) {
        String encryptedUserId = "";
        try {
            encryptedUserId = AesUtils.encryptString(uid);
        } catch (Exception e) {

        }
        getConfig().setProperty("login_user_id", encryptedUserId);
    }

    public static String getLoginUserId() {
        String value = getConfig().getPropertyAsString("login_user_id", "");
        String result = "";
        try {
            result = AesUtils.decryptString(value);
        } catch (Exception e) {

        }
        return result;
    }

    public static void saveLoginType(String type) {
        String encryptedType = "";
        try {
            encryptedType = AesUtils.encryptString(type);
        } catch (Exception e) {

        }
        getConfig().setProperty("login_type", encryptedType);
    }

    public static String getLoginType() {
        String value = getConfig().getPropertyAsString("login_type", "");
        String result = "";
        try {
            result = AesUtils.decryptString(value);
        } catch (Exception e) {

        }
        return result;
    }

    public static List<User> queryUsers() {
        return doLoad();
    }

    public static void saveUsers(List<User> users) {
        JSONArray usersJson = new JSONArray();
        // Null or empty input returns without writing anything, so the stored list cannot be
        // cleared through this method.
        if (users == null || users.size() <= 0) {
            return;
        }
        try {
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                // Entries with an empty name or password are left out of what is saved.
                if ("".equals(user.getUserName()) || "".equals(user.getPas())) continue;
                JSONObject obj = new JSONObject();
                obj.put("username", user.getUserName());
                obj.put("password", user.getPas());
                // These field names must match the ones doLoad reads; renaming one stops
                // already-saved lists from loading.
                obj.put("lastlogintime", user.getLastLoginTime());
                obj.put("headurl", user.getAvatarUrl());
                usersJson.put(obj);
            }
        } catch (JSONException e) {
            Log.e("Save File Exception", e.toString());
        }
        // The property and the file get the same encrypted JSON, so either one can restore the
        // list.
        saveProperties(usersJson);
        saveFile(usersJson);
    }

    public static void addOneUser(User user) {
        checkoutUser(user);
    }

    public static void addOneUser(String name, String pas) {
        checkoutUser(name, pas);
    }

    /**
     * Example: a stored list [a, b] becomes [b, a-new] after checkoutUser("a", p), where a-new
     * carries p and the current time.
     */
    public static void checkoutUser(String name, String pas) {
        List<User> users = doLoad();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserName().equals(name)) {
                users.remove(i);
            }
        }
        User user = new User();
        user.setUserName(name);
        user.setPas(pas);
        user.setLastLoginTime(System.currentTimeMillis());
        user.setAvatarUrl("");
        users.add(user);
        saveUsers(users);
    }

    public static void checkoutUserId(String name) {
        List<User> users = doLoad();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserName().equals(name)) {
                users.remove(i);
            }
        }
        // Same as checkoutUser, but the new entry is built without a password.
        User user = new User();
        user.setUserName(name);
        user.setLastLoginTime(System.currentTimeMillis());
        user.setAvatarUrl("");
        users.add(user);
        saveUsers(users);
    }

    public static void checkoutUser(User user) {
        List<User> users = doLoad();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserName().equals(user.getUserName())) {
                users.remove(i);
            }
        }
        User userCopy = new User();
        userCopy.setUserName(user.getUserName());
        userCopy.setPas(user.getPas());
        userCopy.setLastLoginTime(System.currentTimeMillis());
        userCopy.setAvatarUrl("");
        users.add(userCopy);
        saveUsers(users);
    }

    /**
     * 修改用户密码
     *
     * @param user
     * @param pas
     */
    public static void modifyUser(String user, String pas) {
        // checkoutUser already puts pas on the appended entry; the loop then sets it again on the
        // first entry with this name and saves once more.
        checkoutUser(user, pas);
        List<User> users = doLoad();
        for (int i = 0; i < users.size(); i++) {
            User userInfo = users.get(i);
            if (userInfo.getUserName().equals(user)) {
                userInfo.setPas(pas);
                users.set(i, userInfo);
                saveUsers(users);
                break;
            }
        }
    }

    public static void modifyUserId(String userid) {
        checkoutUserId(userid);
        // Reloads the list and saves it again with the first matching entry unchanged.
        List<User> users = doLoad();
        for (int i = 0; i < users.size(); i++) {
            User userInfo = users.get(i);
            if (userInfo.getUserName().equals(userid)) {
                users.set(i, userInfo);
                saveUsers(users);
                break;
            }
        }
    }

    private static void updateUserLoginTime(String name, String pas) {
        checkoutUser(name, pas);
        List<User> users = doLoad();
        if (users.size() > 0) {
            // After checkoutUser the account just added is the last element, so its login time is
            // refreshed at that position.
            int lastPos = users.size() - 1;
            User userInfo = users.get(lastPos);
            userInfo.setLastLoginTime(System.currentTimeMillis());
            users.set(lastPos, userInfo);
            saveUsers(users);
        }
    }


    private static List<User> doLoad() {
        List<User> users = new ArrayList<User>();
        // The property is decrypted first; an empty or undecryptable value becomes "".
        String value = decrypt(getConfig().getPropertyAsString(KEY_PROPERTY_USERS, ""));
        //先读配置文件，如果没有就读SD卡文件
        if (("").equals(value) && isPermission()) {
            value = FileUtil.loadFileFromSDCard(USERS_DIR, USERS_FILE_NAME);
            value = decrypt(value);
        }
        // A null value can only come from the file path; a "" value reaches JSONArray, throws, is
        // caught below and gives an empty list.
        if (null == value) {
            return users;
        }
        try {
            JSONArray array = new JSONArray(value);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        User user = new User();
                        if (("").equals(user.getUserName()) || ("").equals(user.getPas())) {
                            continue;
                        }
                        user.setUserName(obj.getString("username"));
                        user.setPas(obj.getString("password"));
                        // getString and getLong throw when a field is missing; that ends the loop
                        // and the users parsed so far are still returned.
                        user.setLastLoginTime(obj.getLong("lastlogintime"));
                        user.setAvatarUrl(obj.getString("headurl"));
                        users.add(user);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("Save File Exception", e.toString());
        }
        return users;
    }

    private static void saveProperties(JSONArray users) {
        getConfig().setProperty(KEY_PROPERTY_USERS, encrypt(users.toString()));
    }

    private static String decrypt(String input) {
        String result = "";
        try {
            result = AesUtils.decryptString(input);
        } catch (Exception e) {

        }
        return result;
    }

    private static String encrypt(String input) {
        String result = "";
        try {
            result = AesUtils.encryptString(input);
        } catch (Exception e) {

        }
        return result;
    }

    private static void saveFile(JSONArray users) {
        // The file copy is written only when the permission flag stored by setPermission is true.
        if (isPermission()) {
            FileUtil.saveFileToSDCardCustomDir(encrypt(users.toString()), USERS_DIR, USERS_FILE_NAME);
        }
    }

    private static ConfigUtils getConfig() {
        return ConfigUtils.getConfig();
    }

    /**
     * Config key for the encrypted account list.
     */
    private static final String KEY_PROPERTY_USERS = "bradaria_users";

    /**
     * File name and directory used both to save and to load the external copy.
     */
    private static final String USERS_FILE_NAME = "/icesimbaconfig.a";

    private static final String USERS_DIR = "/bradaria";

    /**
     * Only records whether external writes are allowed; it does not request any permission and
     * only gates this class's file copy.
     */
    public static void setPermission(boolean granted) {
        getConfig().setProperty("write_to_sd_permission", granted);
    }

    public static boolean isPermission() {
        return getConfig().getPropertyAsBool("write_to_sd_permission", false);
    }

}
