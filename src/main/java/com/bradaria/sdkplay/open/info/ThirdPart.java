/*
 * Stores and reads the login provider, the provider account id and a third-party-login flag as
 * three separate entries in the app's default preferences store through ConfigUtils. The provider
 * is kept as an integer code, so getThirdPartType and saveThirPartType are the two halves of one
 * mapping and must change together. getThirdPartName gives a lowercase label for a type.
 * saveThirdPartInfo writes the three entries one after another, and each write is committed on its
 * own.
 */
package com.bradaria.sdkplay.open.info;

import com.bradaria.sdkplay.utils.ConfigUtils;

public class ThirdPart {
    
    public static enum Type {
        WECHAT,
        WEIBO,
        FACEBOOK,
        TWITTER,
        QQ,
        UNKNOWN
    }
    
    /**
     * Codes 1 to 5 map to WECHAT through QQ. An absent key reads as 0, and 0 or any other unlisted
     * number yields UNKNOWN. For example, a stored 4 returns TWITTER.
     */
    public static Type getThirdPartType() {
        int configType = ConfigUtils.getConfig().getPropertyAsInt("third_part_type", 0);
        switch (configType) {
        case 1:
            return Type.WECHAT;
            
        case 2:
            return Type.WEIBO;
            
        case 3:
            return Type.FACEBOOK;
            
        case 4:
            return Type.TWITTER;
            
        case 5:
            return Type.QQ;

        default:
            return Type.UNKNOWN;
        }
    }
    
    /**
     * This is the inverse of getThirdPartType. UNKNOWN falls to the default and stores 0, which
     * reads back as UNKNOWN. A null type throws NullPointerException from the enum switch before
     * anything is written.
     */
    public static void saveThirPartType(Type type) {
        int configType = 0;
        switch (type) {
        case WECHAT:
            configType = 1;
            break;
            
        case WEIBO:
            configType = 2;
            break;
            
        case FACEBOOK:
            configType = 3;
            break;
            
        case TWITTER:
            configType = 4;
            break;
            
        case QQ:
            configType = 5;
            break;

        default:
            break;
        }
        
        ConfigUtils.getConfig().setProperty("third_part_type", configType);
    }
    
    public static void saveThirdPartInfo(Type thirdType, String thirdId, boolean isThirdPartLogin) {
        saveThirPartType(thirdType);
        saveThirdPartId(thirdId);
        setThirdPartLogin(isThirdPartLogin);
    }
    
    public static String getThirdPartName(Type type) {
        String thirdPartName = "";
        
        switch (type) {
        // WECHAT is labelled "weixin", not its constant name. UNKNOWN keeps the initial empty
        // string.
        case WECHAT:
            thirdPartName = "weixin";
            break;
            
        case WEIBO:
            thirdPartName = "weibo";
            break;
            
        case FACEBOOK:
            thirdPartName = "facebook";
            break;
            
        case TWITTER:
            thirdPartName = "twitter";
            break;
            
        case QQ:
            thirdPartName = "qq";
            break;

        default:
            break;
        }
        
        return thirdPartName;
    }
    
    public static void saveThirdPartId(String id) {
        ConfigUtils.getConfig().setProperty("third_part_id", id);
    }
    
    public static String getThirdPartId() {
        return ConfigUtils.getConfig().getPropertyAsString("third_part_id", "");
    }
    
    public static boolean isThirdPartLogin() {
        return ConfigUtils.getConfig().getPropertyAsBool("is_third_part_login", false);
    }
    
    public static void setThirdPartLogin(boolean isLogin) {
        ConfigUtils.getConfig().setProperty("is_third_part_login", isLogin);
    }
    
}
