/*
 * OkHttp interceptor that adds a fixed set of headers to each request, plus a signature over them.
 * Two maps hold header values set through the setters, and refresh fills device values into the
 * app map. addHeaders writes both maps, adds defaults for keys the maps lack, adds per-call
 * values, then signs the name-sorted string of every header it added, keyed with Constants.appKey.
 * requestBuilder keeps the last intercepted builder so that refreshHeaders can reapply the headers
 * to it.
 */
package com.dalvatra.boom.net

import android.text.TextUtils
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.crypto.SignerHolder
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.lib.log.ILogger
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    private val appHeaders = ConcurrentHashMap<String, String>()
    private val userHeaders = ConcurrentHashMap<String, String>()
    /**
     * Last value written for each header name across requests; addHeader updates it and nothing
     * here removes entries.
     */
    val sentHeaders = ConcurrentHashMap<String, String>()
    /**
     * Builder of the most recently intercepted request; addHeaders and refreshHeaders use it by
     * default.
     */
    var requestBuilder: Request.Builder? = null
        private set

    fun setAppId(appId: String) {
        appHeaders["boom-app-id"] = appId
    }

    fun setClientToken(clientToken: String) {
        appHeaders["boom-client-token"] = clientToken
    }

    /**
     * An empty or null token is ignored, so an earlier c-token stays until removeCToken is called.
     */
    fun setToken(cToken: String?) {
        if (!cToken.isNullOrEmpty()) {
            userHeaders["boom-c-token"] = cToken
        }
    }

    /**
     * Once removed, addHeaders falls back to the token from BoomRuntimeConfig; removeClientUuid
     * does the same for the uuid.
     */
    fun removeClientToken() {
        if (appHeaders.containsKey("boom-client-token")) {
            appHeaders.remove("boom-client-token")
        }
    }

    fun removeClientUuid() {
        if (appHeaders.containsKey("boom-client-uuid")) {
            appHeaders.remove("boom-client-uuid")
        }
    }

    fun removeCNickname() {
        if (userHeaders.containsKey("boom-c-nickname")) {
            userHeaders.remove("boom-c-nickname")
        }
    }

    fun removeCToken() {
        if (userHeaders.containsKey("boom-c-token")) {
            userHeaders.remove("boom-c-token")
        }
    }


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The builder is stored before headers are added, so a later refreshHeaders reaches this
        // request's builder.
        val builder = chain.request().newBuilder().also {
            requestBuilder = it
        }
        addHeaders(builder)
        return chain.proceed(builder.build())
    }

    /**
     * Device headers appear only after this runs. The user agent comes from a WebView on the top
     * activity if one exists, otherwise from http.agent; an empty result is dropped by addHeader.
     */
    fun refresh() {
        appHeaders["boom-c-mac"] = DeviceUtils.getMacAddress()
        appHeaders["boom-c-android-id"] = DeviceUtils.getAndroidID()
        appHeaders["boom-client-model"] = DeviceUtils.getModel()
        var ua: String? = null
        ActivityUtils.getTopActivity()?.let {
            ua = WebView(it).settings.userAgentString
        }
        appHeaders["boom-client-ua"] = ua ?: System.getProperty("http.agent").orEmpty()
    }

    fun setClientUuid(clientUuid: String) {
        appHeaders["boom-client-uuid"] = clientUuid
    }

    fun setCNickname(name: String) {
        userHeaders["boom-c-nickname"] = name
    }

    /**
     * Map entries go first, then defaults for absent keys, then values computed on each call, and
     * the signature last, so the signature covers everything before it. A null builder only logs a
     * warning.
     */
    fun addHeaders(builder: Request.Builder? = requestBuilder) {
        if (builder == null) {
            ILogger.getLogger("BOOM").warn("builder is null")
            return
        }
        val tree = TreeMap<String, String?>()
        for (key in appHeaders.keys) {
            addHeader(builder, key, appHeaders[key], tree)
        }
        for (key in userHeaders.keys) {
            addHeader(builder, key, userHeaders[key], tree)
        }
        val config = BoomRuntimeConfig.Companion
        val token = config.require().token
        val uuid = config.require().uuid
        val imei = config.require().imei
        var nickName: String? = ""
        if (userHeaders.keys.contains("boom-c-nickname")) {
            nickName = userHeaders["boom-c-nickname"]
        }
        // The configured token, ptype "1" and uuid are used only when the app map has no value of
        // its own.
        if (!appHeaders.containsKey("boom-client-token")) {
            addHeader(
                builder,
                "boom-client-token",
                token, tree
            )
        }
        if (!appHeaders.containsKey("boom-client-ptype")) {
            addHeader(
                builder,
                "boom-client-ptype",
                1.toString(), tree
            )
        }
        if (!appHeaders.containsKey("boom-client-uuid")) {
            addHeader(
                builder,
                "boom-client-uuid",
                uuid, tree
            )
        }
        if (!userHeaders.containsKey("boom-c-nickname")) {
            addHeader(
                builder,
                "boom-c-nickname",
                nickName, tree
            )
        }
        addHeader(
            builder, "boom-nonce",
            AndroidIdUtils.nextInt(Int.Companion.MAX_VALUE).toString(), tree
        )
        addHeader(
            builder, "boom-signature-method",
            "HMAC-SHA1", tree
        )
        // The timestamp is recomputed on every call, so the signed string changes each time.
        addHeader(
            builder,
            "boom-timestamp",
            java.lang.String.valueOf(System.currentTimeMillis()), tree
        )
        addHeader(builder, "boom-version", "2.3.1.1", tree)
        // A null or empty imei or channel is neither sent nor signed.
        addHeader(builder, "boom-c-imei", imei, tree)
        addHeader(builder, "boom-client-bmc", "0", tree)
        addHeader(builder, "boom-client-source", config.channel, tree)
        // Sign all collected headers, sorted by name
        addHeader(
            builder, "boom-signature",
            SignerHolder.getInstance().getSigner().sign(buildQueryString(tree), Constants.appKey), tree
        )
    }

    fun removeAppId() {
        if (appHeaders.containsKey("boom-app-id")) {
            appHeaders.remove("boom-app-id")
        }
    }

    /**
     * Null or empty values are skipped entirely: not sent, not signed, not recorded. Otherwise the
     * value is appended with addHeader, not replaced.
     */
    private fun addHeader(
        builder: Request.Builder,
        key: String,
        value: String?,
        tree: TreeMap<String, String?>
    ) {
        if (value.isNullOrEmpty()) {
            return
        }
        builder.addHeader(key, value)
        if (!TextUtils.equals(
                "boom-signature",
                key
            )
        ) {
            // The signature is kept out of the tree so that it is not part of its own input.
            tree[key] = value
        }
        if (!sentHeaders.containsKey(key)
            || (sentHeaders[key] !== value)
        ) {
            sentHeaders[key] = value
        }
    }


    // Joins the entries as key=value pairs separated by '&'
    private fun buildQueryString(tree: TreeMap<String, String?>): String {
        val builder = StringBuilder()
        for (key in tree.keys) {
            val value = tree[key]
            if (!TextUtils.isEmpty(value)) {
                builder.append("$key=$value&")
            }
        }
        // The TreeMap gives ascending name order. For example, {b=2, a=1} becomes "a=1&b=2&" and
        // the last character is cut to give "a=1&b=2".
        return builder.toString().substring(0, builder.toString().length - 1)
    }


    /**
     * With no request intercepted yet, requestBuilder is null and this only logs a warning.
     */
    fun refreshHeaders() {
        addHeaders()
    }
}
