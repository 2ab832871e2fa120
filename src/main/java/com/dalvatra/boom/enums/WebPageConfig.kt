/*
 * Lists web pages the app opens, and fullUrl builds each page's address from Constants and the
 * stored url.
 */
package com.dalvatra.boom.enums

import com.dalvatra.boom.Constants

enum class WebPageConfig(val url: String, val description: String, val webBaseUrl: Boolean, val path: Boolean) {
    USER_AGREEMENT("https://company.example/game/eula.html", "用户协议", true, true),

    PRIVACY_POLICY("https://company.example/game/privacy.html", "隐私协议", true, true),

    PHONE_CHANGE("app/phoneChange1.html", "换绑手机号", false, true),
    ;

    /**
     * A false flag adds its prefix. USER_AGREEMENT (true, true) returns its url unchanged, while
     * PHONE_CHANGE (false, true) returns Constants.webBaseUrl followed by app/phoneChange1.html.
     */
    fun fullUrl(): String {
        // The base URL is only prepended when the url is not already absolute
        val webFullUrl = if (!webBaseUrl) Constants.webBaseUrl else ""

        val pathFullUrl: String = if (!path) {
            Constants.appPathPrefix
        } else {
            ""
        }

        return "$webFullUrl$pathFullUrl$url"
    }
}
