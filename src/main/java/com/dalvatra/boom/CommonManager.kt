/*
 * Gathers shared setup steps: HTTP client configuration, file logging, registering the common
 * listener, the account init call, and an optional pre-request step that fetches a security token.
 * In that step, either a token is fetched and TokenCallback stores it on the interceptor before
 * running the continuation, or the continuation runs at once. The exception wrapper turns a
 * failure to start that step into GET_WATCHMAN_TOKEN_ERROR for the caller.
 */
package com.dalvatra.boom

import android.content.Context
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.ListenerManager
import com.dalvatra.boom.library.NetMobSecManager
import com.dalvatra.boom.net.HttpManager
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.log.Log4jConfigure
import java.io.File

/**
 * 通用功能管理类：
 */
internal object CommonManager {

    /**
     * A token is fetched only when the stored flag isYDInitSuccess is true and yidunMode is 0.
     * Otherwise callback runs straight away.
     */
    private fun getWatchManToken(callback: () -> Unit) {
        // 易盾初始化成功时先获取token再继续
        if (SharedUtils.getBoolean("isYDInitSuccess", false)
            && BoomRuntimeConfig.require().sdkConfig.yidunMode == 0
        ) {
            NetMobSecManager.instance!!.fetchToken(TokenCallback(callback))
        } else {
            callback.invoke()
        }
    }

    /**
     * Catches only exceptions thrown while the fetch is started. When one is caught, callback is
     * never run and the listener gets the exception message, or the code's default message if that
     * is null. A null listener means the failure is only logged.
     */
    fun <T> getWatchManTokenAndCatchException(listener: CommonListener<T>?, callback: () -> Unit) {
        try {
            getWatchManToken(callback)
        } catch (e: Exception) {
            if (listener != null) {
                ResultDispatcher.dispatchCode(
                    listener,
                    BusinessCode.GET_WATCHMAN_TOKEN_ERROR.code,
                    e.message ?: BusinessCode.GET_WATCHMAN_TOKEN_ERROR.message
                )
            }
            ILogger.getLogger(Constants.logTag).warn("get watch man token error", e)
        }
    }

    /**
     * 第三方初始化接口
     */
    fun <T> initAndroid(listener: CommonListener<T>) {
        AccountApi.instance.initAndroid(listener)
    }

    fun initHttpConfig(appId: String) {
        // 初始化请求配置
        HttpManager.instance.initClient(Constants.timeoutMillis)
        // The app id goes onto the interceptor after the client is built, so requests carry it.
        HttpManager.instance.getInterceptor().setAppId(appId)
    }

    /**
     * 初始化日志模块
     */
    fun initLog(context: Context?) {
        // Sets up logging only on the first call and only writes a warning on later calls. The
        // file size limit 5 * 1L shl 20 is 5 shifted left 20 bits, which is 5,242,880 bytes (5
        // MiB).
        if (!ILogger.isConfigured()) {
            val configure = Log4jConfigure.Builder.newBuilder()
                .useLogCat(false)
                .fileFolder(context?.filesDir?.absolutePath + File.separator + "log4j" + File.separator)
                .fileName(Constants.logFileName)
                .fileSize(5 * 1L shl 20)
            ILogger.init(configure)
        } else {
            ILogger.getLogger(Constants.logTag).warn("logger library already initialized")
        }
    }

    /**
     * 注册sdk公共相关事件监听
     */
    fun registerCommonEventListener(commonListener: CommonListener<String>) {
        // Hands the listener to ListenerManager, which stores it for SDK-wide events.
        ListenerManager.get().setListener(commonListener)
    }
}
