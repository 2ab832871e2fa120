/*
 * Holds one user's profile as plain fields and fills them from a JSON object through setProperty.
 * Neither the setters nor setProperty validate anything. The nickname has a fallback chain that
 * ends in a localized tourist label, which is read from app resources when the object is built.
 * App's context must therefore be available before any User is constructed.
 */
package com.bradaria.sdkplay.open.info;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class User {
    private String user_id;
    private String nickname;
    private String phone;
    private String avatar_url;
    private String description;
    private String user_type;
    private String pas;
    private int sex;
    private long lastLoginTime;
    private String user_name;
    private String third_id;

    /**
     * The label is looked up by resource name through CommonUtils and read once per instance, at
     * construction time.
     */
    private String touristLogin = App.getAppContext()
            .getResources()
            .getString(
                    CommonUtils.getResourceByString(App.getAppContext(), "bradaria_text_tourist_login"));

    public String getUserId() {
        return user_id;
    }
    public void setUserId(String user_id) {
        this.user_id = user_id;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getAvatarUrl() {
        return avatar_url;
    }
    public void setAvatarUrl(String avatar_url) {
        this.avatar_url = avatar_url;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getUserType() {
        return user_type;
    }
    public void setUserType(String user_type) {
        this.user_type = user_type;
    }
    public String getPas() {
        return pas;
    }
    public void setPas(String pas) {
        this.pas = pas;
    }
    public long getLastLoginTime() {
        return lastLoginTime;
    }
    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public String getUserName() {
        return user_name;
    }
    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public String getThirdId() {
        return this.third_id;
    }

    public void setThirdId(String thirdId) {
        this.third_id = thirdId;
    }

    @Override
    public String toString() {
        return "user_id:"+user_id+
                "nickname:"+nickname+
                "phone:"+phone+
                "avatar_url:"+avatar_url+
                "description:"+description+
                "user_type:"+user_type;
    }
    /**
     * A null object leaves every field unchanged. Each key that is read overwrites its field. A
     * key that is absent or JSON null gives an empty string, except nickName, which gives the
     * tourist label. Fields not read here, such as sex, pas, lastLoginTime and third_id, keep
     * their old values. The avatar is read from the key "avatorUrl", spelled as it stands.
     */
    public void setProperty(JSONObject responseObject) {
        if (responseObject == null)
            return;

        try {
            user_id = responseObject.isNull("userId") ? "" : responseObject.getString("userId");

            nickname = responseObject.isNull("nickName") ? touristLogin : responseObject.getString("nickName");

            phone = responseObject.isNull("phone") ? "" :  responseObject.getString("phone");

            avatar_url = responseObject.isNull("avatorUrl") ? "" : responseObject.getString("avatorUrl");

            description = responseObject.isNull("description") ? "" : responseObject.getString("description");

            user_type = responseObject.isNull("userType") ? "" : responseObject.getString("userType");
            user_name = responseObject.isNull("userName") ? "" : responseObject.getString("userName");
            // An empty nickname falls back to userName, then to the tourist label, then to the
            // literal "tourist". The nickname can be empty because it was sent as "" or because
            // the tourist label itself is empty. For example, nickName "" with userName "player1"
            // gives "player1". With both empty and an empty label, it gives "tourist".
            if ("".equals(nickname)) {
                if (!"".equals(user_name)) {
                    nickname = user_name;
                } else
                    nickname = StringUtils.isNullOrEmpty(touristLogin) ? "tourist" : touristLogin;
            }
        } catch (JSONException e) {
            // If parsing stops on a JSONException, fields assigned before the failure keep their
            // new values and later fields keep their old ones. The same nickname fallback then
            // runs on whatever nickname currently holds.
            if ("".equals(nickname)) {
                if (!"".equals(user_name)) {
                    nickname = user_name;
                } else
                    nickname = StringUtils.isNullOrEmpty(touristLogin) ? "tourist"
                            : touristLogin;
            }
        }
    }

}
