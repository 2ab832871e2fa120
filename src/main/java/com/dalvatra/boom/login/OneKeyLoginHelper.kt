/*
 * Wraps the one-key login SDK. init runs at most once per process and starts the SDK with
 * OneKeyLoginInitListener; when init completes, that listener triggers a forced phone-info fetch.
 * fetchPhoneInfo may short-circuit on a stored success flag when not forced. reportPhoneInfo
 * records the fetch outcome as a CL_GET_PHONE_INFO operation event.
 */
package com.dalvatra.boom.login

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.ClGetPhoneInfoExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PhoneExtra
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

/**
 * 一键登录辅助类
 * 提供创蓝SDK的初始化和取号功能
 */
internal object OneKeyLoginHelper {
    val instance get() = this
    /** 是否已初始化 */
    var initialized = false

    /**
     * 初始化创蓝SDK
     * 只能执行一次
     *
     * @param context 应用上下文
     */
    fun init(context: Context) {
        if (initialized) {
            ILogger.getLogger("BOOM").warn("already initialized")
            return
        }
        // The flag is set before the SDK call, so a repeat call returns early even if the first
        // SDK init threw or failed.
        initialized = true
        OneKeyLoginManager.getInstance().run {
            setDebug(false)
            init(context, "YOUR_SHANYAN_APP_ID", OneKeyLoginInitListener)
        }
    }

    /**
     * 获取手机号相关信息
     *
     * @param force 是否不论之前的结果一定要取一次
     * @param callback 取号结果回调
     */
    fun fetchPhoneInfo(force: Boolean = true, callback: ((Boolean) -> Unit)? = null) {
        // Only non-forced calls consult the stored flag: with isGetPhoneInfoSuccess true,
        // callback(true) runs with no SDK call; with false or unset, it falls through to a real
        // fetch.
        if (!force) {
            val success = SharedUtils.getBoolean("isGetPhoneInfoSuccess", false)
            ILogger.getLogger("BOOM").debug("isGetPhoneInfoSuccess is = $success")
            if (success) {
                callback?.invoke(true)
                return
            }
        }
        // callback may be null and is passed to PhoneInfoListener as is.
        OneKeyLoginManager.getInstance().getPhoneInfo(PhoneInfoListener(callback))
    }

    /**
     * 输出客户端取号结果
     *
     * @param phoneExtra 运营商来源
     * @param success 取号是否成功
     */
    fun reportPhoneInfo(phoneExtra: PhoneExtra, success: Boolean) {
        // The event code is always SUCCESS_CODE; the fetch outcome travels only in the last extra,
        // SUCCESS or FAIL, next to the carrier extra.
        OperationEventManager.recordOperationEvent(
            OperationEvent.CL_GET_PHONE_INFO,
            OperationEventManager.createEventMap(
                BusinessCode.SUCCESS_CODE.code,
                null,
                false,
                phoneExtra.extra,
                (if (success) ClGetPhoneInfoExtra.SUCCESS else ClGetPhoneInfoExtra.FAIL).extra
            )
        )
    }
}
