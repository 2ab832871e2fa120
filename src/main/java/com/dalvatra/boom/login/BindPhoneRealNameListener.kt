/*
 * Routes results from the bind-phone and real-name pages back into the LoginService and
 * LoginManager login flow, on behalf of the wrapped listener and using the stored prompt code and
 * server message.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode

class BindPhoneRealNameListener(
    private val listener: CommonListener<*>, private val promptCode: Int,
    private val serverMessage: String
) : CommonListener<String> {
    override fun onResult(loginInfo: String?, code: Int, msg: String) {
        // Codes other than the five matched here are ignored, and the wrapped listener gets
        // nothing for them.
        if (code == BusinessCode.USER_CLOSE_BIND_PHONE_PAGE.code) {
            LoginService.dispatchLoginResult(listener, promptCode, serverMessage)
        } else if (code == BusinessCode.BIND_PHONE_SUCCESS.code) {
            // This instance is passed along so that a real-name step that may follow reports back
            // here.
            LoginService.finishLoginOrVerifyRealName(
                listener, this@BindPhoneRealNameListener, promptCode,
                serverMessage
            )
        } else if (code == BusinessCode.USER_CLOSE_REAL_NAME_PAGE.code) {
            LoginService.dispatchLoginError(listener, promptCode, serverMessage)
        } else if (code == BusinessCode.REAL_NAME_SUCCESS.code) {
            LoginService.checkAntiAddiction(listener)
        } else if (code == BusinessCode.ACCOUNT_ALREADY_REAL_NAME.code) {
            LoginManager.finishLogin(listener)
        }
    }
}
