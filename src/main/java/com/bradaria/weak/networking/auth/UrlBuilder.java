/*
 * Builds each backend URL as a host base plus a path whose query is extended with client
 * parameters and a signature. Each public getter picks a HostType, writes the path and any query,
 * and then signs it, through signUrlWithDevice for login auth and through signUrl for the rest.
 * The path is signed first and the host is prefixed afterwards, so the host is not covered by the
 * signature. Signing reads the access token from TokenManager, the device id, the UTC time, the
 * package version code and the channel, so App.setApplication must have run first. Each call
 * yields a fresh timestamp and signature. GameConfig.baseUrl, when set, replaces every host.
 */
package com.bradaria.weak.networking.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bradaria.weak.networking.App;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.utils.AppUtils;
import com.bradaria.weak.networking.utils.ChannelUtils;
import com.bradaria.weak.networking.utils.DeviceIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class UrlBuilder {
    public static String getLoginTokenUrl() {
        // The password-login token URL goes through the same path signing as every other host.
        return buildSignedHostUrl(HostType.LoginHost,"/iceauthz/oauth/login/token");
    }

    public static String getTimeUrl() {
        // Time requests skip HostType and use baseUrl or a dedicated time host; the query is still
        // signed.
        return (GameConfig.baseUrl != null ? GameConfig.baseUrl : "https://time.sdk-host.example") + signUrl("/gettime");
    }

    /**

     * 排行列表

     * @param start    起始排名
     * @param stop     结束排名
     */
    public static String getRankListUrl(String gtid, int start, int stop, String isReverse) {
        String groupUrl = "";
        // the gtid is sent joined with the game id
        groupUrl = "/ranklist/rank?gtid=" + gtid + "" + GameConfig.gameId + "&start=" + start + "&stop=" + stop + "&isreverse=" + isReverse;
        // Example: gtid "g", gameId "42", start 0, stop 9 and isReverse "1" give
        // /ranklist/rank?gtid=g42&start=0&stop=9&isreverse=1, and signUrl then appends its
        // parameters with "&".
        return buildSignedHostUrl(HostType.RankHost, groupUrl);
    }



    public static String getSingleRankUrl(String uid, String gtid, String isReverse) {
        String groupUrl = "";
        // Uses the same gtid-plus-game-id joining as getRankListUrl.
        groupUrl = "/ranklist/single_rank?gtid=" + gtid + "" + GameConfig.gameId + "&uid=" + uid + "&isreverse=" + isReverse;
        return buildSignedHostUrl(HostType.RankHost, groupUrl);
    }

    public static String getRankRangeUrl(int prerank, int nextrank, String uid, String gtid, String isReverse) {
        String groupUrl = "";
        // prerank and nextrank go into the query as given; no bounds are checked here.
        groupUrl = "/ranklist/single_range_rank?gtid=" + gtid + "" + GameConfig.gameId + "&uid=" + uid + "&isreverse=" + isReverse + "&prerank=" + prerank + "&nextrank=" + nextrank;
        return buildSignedHostUrl(HostType.RankHost, groupUrl);
    }

    public static String getModifyUserInfoUrl() {
        return buildSignedHostUrl(HostType.LoginHost,
                "/iceauthz/oauth/modify/userinfo");
    }

    /**
     * The game id comes from the caller, and ApiRequest2.getAlmanac passes GameConfig.gameId.
     */
    public static String getAlmanacUrl(String gameId, String date) {
        String groupUrl = "";
        groupUrl = "/mail/reward/almanac?game_id=" + gameId + "&date=" + date;
        return buildSignedHostUrl(HostType.MailHost,groupUrl);
    }

    public static String getBulletinUrl(String gameId, int isForce) {
        String groupUrl = "";
        // isForce is sent as an int, which ApiRequest2.getBulletin sets to 1 or 0.
        groupUrl = "/v1/bulletin/get_bulletin?game_id=" + gameId + "&force_show=" + isForce;
        return buildSignedHostUrl(HostType.NoticeHost, groupUrl);
    }

    public static String getSubmitScoreUrl() {
        // prefixWithSignedPath joins the host and the signed path just as buildSignedHostUrl does.
        return prefixWithSignedPath(getHostUrlAlt(HostType.RankHost),"/ranklist/submit_score");
    }

    public static String getSignInConfigUrl() {
        return buildSignedHostUrl(HostType.MailHost,"/mail/reward/signin/confings");
    }

    public static String getMallQueryUrl(String gameId) {
        // The path already contains "?", so signUrl appends its parameters with "&".
        return buildSignedHostUrl(HostType.MallHost,"/mall/query?game_id=" + gameId);
    }

    public static String getMallGoodsUrl(String mallId) {
        return buildSignedHostUrl(HostType.MallHost,"/mall/goods/query?mall_id=" + mallId + "&game_id=" + GameConfig.gameId);
    }

    public static String getGoodsPropUrl(String goodsId) {
        return buildSignedHostUrl(HostType.MallHost,"/mall/goods/prop/query?goods_id=" + goodsId + "&game_id=" + GameConfig.gameId);
    }

    public static String getCloudQueryUrl() {
        // Paths without a query, like this one, get their signing parameters after "?".
        return buildSignedHostUrl(HostType.CloudHost, "/cloud_archive/query");
    }

    public static String getCloudCreateUrl() {
        return buildSignedHostUrl(HostType.CloudHost, "/cloud_archive/create");
    }

    public static String getMailRewardQueryUrl() {
        return buildSignedHostUrl(HostType.MailHost, "/mail/reward/query");
    }

    public static String getMailGainUrl() {
        return buildSignedHostUrl(HostType.MailHost, "/mail/reward/gain");
    }

    public static String getMailCheckUrl() {
        return buildSignedHostUrl(HostType.MailHost, "/mail/reward/check");
    }

    public static String getGiftExchangeUrl() {
        return buildSignedHostUrl(HostType.GiftCodeHost, "/v1/gift/exchange");
    }

    public static String getLoginAuthUrl(String deviceId) {
        // Uses signUrlWithDevice, so the caller's device id is the one signed and sent; the stored
        // id is used when that argument is null or empty.
        return getHostUrlAlt(HostType.LoginHost) + signUrlWithDevice("/iceauthz/oauth/login/auth", deviceId);
    }

    /**
     * Appends the client parameters to a path and signs the result. The first hash is MD5 over the
     * extended path plus the device id and timestamp. Characters at six fixed positions are then
     * rearranged, and the string is hashed with MD5 again. That second digest is added as the last
     * parameter, sign, so any parameter appended after it is not covered.
     */
    public static String signUrl(String urlStr) {
        String token = getToken();
        String deviceId = DeviceIds.getDeviceId(App.getContext());

        SimpleDateFormat sf = new SimpleDateFormat("");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStamp = sf.format(new Date());
        int versionCode = getVersionCode();

        // Picks "?" or "&" so the parameters extend an existing query instead of starting a second
        // one.
        if (urlStr.contains("?")) {
            urlStr = urlStr + "&";
        } else {
            urlStr = urlStr + "?";
        }
        // The double 2.0 is concatenated as the text "2.0".
        urlStr = urlStr + "platform=android" + "&token=" + token + "&timestamp=" + timeStamp + "&versionCode=" + versionCode + "&deviceId=" + deviceId + "&channel=" + ChannelUtils.getChannel(App.getContext()) + "&iceVersion=" + 2.0;
        // The device id and timestamp are already inside urlStr and are appended once more before
        // hashing.
        String sign = AppUtils.md5(urlStr + deviceId + timeStamp);
        char[] signArray = sign.toCharArray();
        // swap characters at fixed positions before hashing again
        StringBuilder stringBuilder = new StringBuilder();
        // Position 1 takes signArray[11], 7 takes [15], 11 takes [23], 15 takes [1], 19 takes [7]
        // and 23 takes [19], forming one cycle over those six positions; every other character
        // stays in place. The digest must be at least 24 characters long, or the indexing fails.
        for (int t = 0; t < signArray.length; t++) {
            if (t == 1) {
                stringBuilder.append(signArray[11]);
            }
            else if (t == 7) {
                stringBuilder.append(signArray[15]);
            } else if (t == 11) {
                stringBuilder.append(signArray[23]);
            } else if (t == 15) {
                stringBuilder.append(signArray[1]);
            } else if (t == 19) {
                stringBuilder.append(signArray[7]);
            } else if (t == 23) {
                stringBuilder.append(signArray[19]);
            } else {
                stringBuilder.append(signArray[t]);
            }
        }
        sign = stringBuilder.toString();
        sign = "" + sign;
        // The rearranged digest is hashed again, and this second digest is the value sent as sign.
        sign = AppUtils.md5(sign);

        urlStr = urlStr + "&sign=" + sign;
        return urlStr;
    }

    private static String getCheckVerificationCodeUrl() {
        return buildSignedHostUrl(HostType.LoginHost,"/iceauthz/oauth/modify/checkverificationcode");
    }

    private static String getChangeBindPhoneUrl() {
        return buildSignedHostUrl(HostType.LoginHost,"/iceauthz/oauth/modify/changebindphone");
    }

    /**
     * Signs exactly like signUrl, except the device id comes from the caller when it is non-empty.
     * The chosen id is the one both sent in the query and hashed into the signature.
     */
    private static String signUrlWithDevice(String urlString, String deviceId) {
        String token = getToken();
        if (deviceId == null || "".equals(deviceId)) {
            deviceId = DeviceIds.getDeviceId(App.getContext());
        }

        SimpleDateFormat sf = new SimpleDateFormat("");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStamp = sf.format(new Date());
        int versionCode = getVersionCode();
        if (urlString.contains("?")) {
            urlString = urlString + "&";
        } else {
            urlString = urlString + "?";
        }
        urlString = urlString + "platform=android" + "&token=" + token + "&timestamp=" + timeStamp + "&versionCode=" + versionCode + "&deviceId=" + deviceId + "&channel=" + ChannelUtils.getChannel(App.getContext()) + "&iceVersion=" + 2.0;
        String sign = AppUtils.md5(urlString + deviceId + timeStamp);
        char[] signArray = sign.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (int t = 0; t < signArray.length; t++) {
            if (t == 1) {
                stringBuilder.append(signArray[11]);
            }
            else if (t == 7) {
                stringBuilder.append(signArray[15]);
            } else if (t == 11) {
                stringBuilder.append(signArray[23]);
            } else if (t == 15) {
                stringBuilder.append(signArray[1]);
            } else if (t == 19) {
                stringBuilder.append(signArray[7]);
            } else if (t == 23) {
                stringBuilder.append(signArray[19]);
            } else {
                stringBuilder.append(signArray[t]);
            }
        }
        sign = stringBuilder.toString();
        sign = "" + sign;
        sign = AppUtils.md5(sign);
        urlString = urlString + "&sign=" + sign;
        return urlString;
    }

    /**
     * Returns GameConfig.baseUrl for every type when it is set, and otherwise the fixed host for
     * the given type.
     */
    public static String getHostUrlAlt(HostType hostType) {
        if (GameConfig.baseUrl != null) {
            return GameConfig.baseUrl;
        }
        String hostUrl = "";
        switch (hostType) {
            case LoginHost:
                hostUrl = "";
                break;
            case MailHost:
                hostUrl = "https://mail.sdk-host.example";
                break;
            case CloudHost:
                hostUrl = "https://cloud.sdk-host.example";
                break;
            case MallHost:
                hostUrl = "https://mall.sdk-host.example";
                break;
            case RankHost:
                hostUrl = "https://rank.sdk-host.example";
                break;
            case NoticeHost:
                hostUrl = "https://notice.sdk-host.example";
                break;
            case GiftCodeHost:
                hostUrl = "https://giftcode.sdk-host.example";
                break;

        }
        return hostUrl;
    }

    private static String getHostUrlLegacy(HostType hostType) {
        String hostURL = "";

        switch (hostType) {
            case LoginHost:
                hostURL = "";
                break;
            case MailHost:
                hostURL = "https://mail.sdk-host.example";
                break;
            case CloudHost:
                hostURL = "https://cloud.sdk-host.example";
                break;
            case MallHost:
                hostURL = "https://mall.sdk-host.example";
                break;
            case RankHost:
                hostURL = "https://rank.sdk-host.example";
                break;
            case NoticeHost:
                hostURL = "https://notice.sdk-host.example";
                break;
            case GiftCodeHost:
                hostURL = "https://giftcode.sdk-host.example";
                break;
        }
        return hostURL;
    }

    private static String getToken() {
        return TokenManager.getAccessToken();
    }

    /**
     * Reads versionCode from the app's own package; it stays 1 only when the package manager
     * cannot find the package. It needs a non-null App context.
     */
    private static int getVersionCode() {
        int versionCode = 1;
        Context context = App.getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo = null;
        String packageName = context.getPackageName();
        try {
            pinfo = pm.getPackageInfo(packageName, 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to version code 1
        }
        return versionCode;
    }

    private static String prefixWithSignedPath(String prefix, String key) {
        return prefix + signUrl(key);
    }

    /**
     * Uses the same mapping as getHostUrlAlt, including the baseUrl override, written as direct
     * returns.
     */
    static String getHostBase(HostType hostType) {
        if (GameConfig.baseUrl != null) {
            return GameConfig.baseUrl;
        }
        switch (hostType) {
            case LoginHost:
                return "";
            case CloudHost:
                return "https://cloud.sdk-host.example";
            case MailHost:
                return "https://mail.sdk-host.example";
            case MallHost:
                return "https://mall.sdk-host.example";
            case RankHost:
                return "https://rank.sdk-host.example";
            case NoticeHost:
                return "https://notice.sdk-host.example";
            case GiftCodeHost:
                return "https://giftcode.sdk-host.example";
            default:
                return "";
        }
    }

    /**
     * Signs the path first and then prefixes the host, which is why the host is not part of the
     * signature.
     */
    private static String buildSignedHostUrl(HostType hostType, String path) {
        return getHostUrlAlt(hostType) + signUrl(path);
    }

    private static String buildDeviceSignedHostUrl(HostType hostType, String path, String deviceId) {
        return getHostUrlAlt(hostType) + signUrlWithDevice(path, deviceId);
    }
}
