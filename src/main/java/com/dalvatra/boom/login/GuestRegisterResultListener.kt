/*
 * Ends a guest login by itself, with no UI/local split. A success hands the result to
 * LoginManager.notifyLoginResult and clears the loading popup; anything else becomes a coded error
 * through ResultDispatcher to the same listener.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.lib.log.ILogger

/**
 * 游客结果监听器
 * 游客登录回调监听器
 *
 * @param listener 界面回调接口
 */
internal class GuestRegisterResultListener(private val listener: CommonListener<*>) : CommonListener<CommonRes<ClientLoginRes>> {
    override fun onResult(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        message: String,
    ) {
        ILogger.getLogger("BOOM").debug("guest register code: $code, message: $message")
        // Both conditions must hold: a SUCCESS_CODE response with a null res still takes the
        // failure branch and is dispatched with its code and message.
        if (code == BusinessCode.SUCCESS_CODE.code && res != null) {
            // 登录成功，执行登录圆满后的操作
            LoginManager.notifyLoginResult(res, listener)
            // The loading popup is cleared only on success, after the result is handed over; the
            // failure branch leaves it to the dispatch path.
            LoadingPopupHelper.cleanupOnMainThread()
        } else {
            // 登录失败
            ResultDispatcher.dispatchCode(listener, code, message)
        }
    }
}
