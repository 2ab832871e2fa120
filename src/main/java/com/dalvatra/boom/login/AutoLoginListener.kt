/*
 * Relays an auto-login response to LoginManager. It picks the UI forwarder when
 * Constants.showUIEnabled is set and the local forwarder otherwise, and passes the outer listener
 * through so the original caller gets the outcome.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.Constants
import com.dalvatra.lib.log.ILogger

/**
 * 自动登录监听器
 * 自动登录后转发结果
 */
internal class AutoLoginListener(private val listener: CommonListener<*>) : CommonListener<CommonRes<ClientLoginRes>> {
    override fun onResult(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        message: String,
    ) {
        ILogger.getLogger("BOOM").debug("auto login code: $code, message: $message")
        // The flag is read when the response arrives, not when the listener is built, so its value
        // at that moment picks the path.
        if (Constants.showUIEnabled) {
            LoginManager.forwardAutoLogin(res, code, message, listener)
        } else {
            LoginManager.forwardLocalLogin(res, code, message, listener)
        }
    }
}
