/*
 * Relays a guest-registration response to LoginManager. It uses the guest-login forwarder when UI
 * is enabled and the shared local forwarder otherwise, and passes the caller's listener through
 * unchanged.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.Constants
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.lib.log.ILogger

/**
 * 快速注册监听器
 * 快速注册结果回调
 */
internal class GuestRegisterListener(private val listener: CommonListener<*>) : CommonListener<CommonRes<ClientLoginRes>> {
    override fun onResult(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        message: String,
    ) {
        ILogger.getLogger("BOOM").debug("guest register code: $code, message: $message")
        // Both branches pass res, code and message unchanged; a null res is forwarded as is, and
        // the forwarders decide success.
        if (Constants.showUIEnabled) {
            LoginManager.forwardGuestLogin(res, code, message, listener)
        } else {
            LoginManager.forwardLocalLogin(res, code, message, listener)
        }
    }
}
