/*
 * Relays a verification-code login response to LoginManager, together with the phone number the
 * user typed. It uses the phone-login forwarder when UI is enabled and forwardRegisterResult
 * otherwise, unlike the other relays, which share forwardLocalLogin.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.Constants
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.lib.log.ILogger

/**
 * 验证码登录监听器
 * 手机登录结果的转发
 *
 * @param phoneNumber 用户输入的手机号
 * @param listener 界面回调接口
 */
internal class PhoneLoginListener(private val phoneNumber: String, private val listener: CommonListener<*>) : CommonListener<CommonRes<ClientLoginRes>> {
    override fun onResult(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        message: String,
    ) {
        ILogger.getLogger("BOOM").debug("phone login code: $code, message: $message")
        // phoneNumber is carried on both paths, as each forwarder takes it alongside the response.
        if (Constants.showUIEnabled) {
            LoginManager.forwardPhoneLogin(phoneNumber, res, code, message, listener)
        } else {
            LoginManager.forwardRegisterResult(phoneNumber, res, code, message, listener)
        }
    }
}
