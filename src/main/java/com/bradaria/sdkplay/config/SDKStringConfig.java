/*
 * Holds user-facing message strings looked up by resource name from the application context the
 * first time this class is loaded. App.getAppContext() must therefore already return a usable
 * context before any constant here is read. Each value then stays fixed for the life of the
 * process.
 */
package com.bradaria.sdkplay.config;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.utils.CommonUtils;

/**
 * describe: SDK字符串配置
 */

public final class SDKStringConfig {

    public static final String NETWORK_UNAVAILABLE = getStringByName("bradaria_network_unavailable");
    public static final String UNKNOWN_ERROR = getStringByName("bradaria_unknown_error");
    public static final String SDK_NOT_INIT = getStringByName("bradaria_sdk_not_init");
    public static final String USER_NOT_LOGIN = getStringByName("bradaria_user_not_login");
    public static final String HINT_CLICK_CHECKOUT = getStringByName("bradaria_hint_click_checkout");

    /* 合法性验证 */
    public static final String PHONE_HAD_USED = getStringByName("bradaria_prompt_phone_used");
    public static final String MAIL_HAD_USED = getStringByName("bradaria_prompt_email_used");

    /* 提示语 */
    public static final String HINT_LOGIN_LOADING = getStringByName("bradaria_hint_login_loading");
    public static final String PROMPT_LOGIN_SUCCESS = getStringByName("bradaria_prompt_login_success");
    public static final String PROMPT_LOGIN_CANCEL = getStringByName("bradaria_prompt_login_cancel");
    public static final String PROMPT_LOGIN_FAIL = getStringByName("bradaria_prompt_login_fail");

    /**
     * Turns the resource name into an id through CommonUtils, then reads the text of that id from
     * the application context.
     */
    private static String getStringByName(String stringName) {
        return App.getAppContext().getString(CommonUtils.getResourceByString(App.getAppContext(), stringName));
    }

}
