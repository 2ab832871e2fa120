/*
 * Lists the server endpoints the SDK calls, each pairing a path with an HTTP method and exposing
 * both through HttpInterface. Every constant here uses the two-argument constructor, so isFullUrl
 * starts false for all of them. Enum constants are single shared objects, so setFullUrl changes
 * the flag for every user of that constant for the rest of the process.
 */
package com.dalvatra.boom.net;

import com.dalvatra.lib.net.enums.NetRequestEnum;
import com.dalvatra.lib.net.model.HttpInterface;

public enum ApiEndpoint implements HttpInterface {
    /**
     * Startup calls: client init, configuration, and the privacy policy.
     */
    INIT_ANDROID("client/init/android", NetRequestEnum.GET),
    INIT_CONFIG("client/init/config", NetRequestEnum.GET),
    PRIVACY_POLICY("open/privacyPolicy", NetRequestEnum.GET),


    /**
     * Recharge flow: goods and result checks, three order-creation versions on separate paths, and
     * an order query.
     */
    RESULT_RECHARGE_CHECK("client/recharge/check", NetRequestEnum.POST),
    RECHARGE_GOODS_CHECK("client/recharge/goods/check", NetRequestEnum.GET),
    RECHARGE_ORDER_CREATE("client/recharge/order/create", NetRequestEnum.POST),
    RECHARGE_ORDER_CREATE_V2("client/recharge/order/create/v2", NetRequestEnum.POST),
    RECHARGE_ORDER_CREATE_V3("client/recharge/order/create/v3", NetRequestEnum.POST),
    RECHARGE_ORDER_QUERY("client/recharge/order/query", NetRequestEnum.GET),

    /**
     * Account endpoints: activation, guest and phone login or binding, verification codes, user
     * info, logout, and phone-number change.
     */
    SECURITY_ACTIVATE("client/security/activate", NetRequestEnum.GET),
    SECURITY_GUEST_BOUND("client/security/guest/bound", NetRequestEnum.POST),
    SECURITY_GUEST_BOUND_CHUANGLAN("client/security/guest/bound/chuanglan", NetRequestEnum.POST),
    SECURITY_GUEST_LOGIN("client/security/guest/login", NetRequestEnum.POST),
    SECURITY_LOGIN("client/security/login", NetRequestEnum.POST),
    SECURITY_PHONE_LOGIN("client/security/phone/login", NetRequestEnum.POST),
    SECURITY_VERIFICATION_CODE("client/security/verificationCode", NetRequestEnum.GET),
    SECURITY_GUEST_CHECK("client/security/guest/check", NetRequestEnum.POST),
    SECURITY_CHUANGLAN_LOGIN("client/security/chuanglan/login", NetRequestEnum.POST),
    SECURITY_USER_INFO("client/security/userInfo", NetRequestEnum.GET),
    SECURITY_LOGOUT("client/security/logout", NetRequestEnum.POST),
    SECURITY_PHONE_CHANGE("client/security/phone/change", NetRequestEnum.POST),
    SECURITY_PHONE_CHANGE_CHECK_CODE("client/security/phone/change/check/code", NetRequestEnum.POST),
    SECURITY_PHONE_CHANGE_VERIFY("client/security/phone/change/verify", NetRequestEnum.POST),


    /**
     * Identity status lookup and verification submission.
     */
    IDENTITY_STATUS("client/identity/status", NetRequestEnum.GET),
    IDENTITY_VERIFY("client/identity/verify", NetRequestEnum.POST),


    // sdk  数据
    POST_DATA("client/data", NetRequestEnum.POST),

    /**
     * Feedback submission plus its history and detail lookups.
     */
    FEEDBACK("client/data/feedback", NetRequestEnum.POST),
    FEEDBACK_HISTORY("client/data/feedback/history", NetRequestEnum.GET),
    FEEDBACK_DETAILS("client/data/feedback/details", NetRequestEnum.GET),

    TOKEN("client/qiniu/token", NetRequestEnum.POST),

    ANTIADDICTION_REMAIN("client/antiAddiction/remain", NetRequestEnum.GET),
    ANTIADDICTION_ACTIVE("client/antiAddiction/active", NetRequestEnum.POST);


    /**
     * Set only by the constructors; url and requestEnum never change afterwards, while isFullUrl
     * can change through setFullUrl.
     */
    private String url;
    private NetRequestEnum requestEnum;
    private boolean isFullUrl;

    public void setFullUrl(boolean fullUrl) {
        isFullUrl = fullUrl;
    }

    ApiEndpoint(String url, NetRequestEnum requestEnum) {
        this.url = url;
        this.requestEnum = requestEnum;
        this.isFullUrl = false;
    }

    /**
     * Lets a constant fix isFullUrl at declaration instead of through setFullUrl.
     */
    ApiEndpoint(String url, NetRequestEnum requestEnum, boolean isFullUrl) {
        this.url = url;
        this.requestEnum = requestEnum;
        this.isFullUrl = isFullUrl;
    }

    @Override
    public NetRequestEnum getRequestMethod() {
        return requestEnum;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isFullUrl() {
        return isFullUrl;
    }
}
