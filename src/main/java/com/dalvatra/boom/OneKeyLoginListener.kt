/*
 * Handles the ShanYan SDK token callback for one-key login. Code 1000 leads to parsing the result
 * and calling LoginManager.tokenLogin through CommonManager.getWatchManTokenAndCatchException. Any
 * other code is passed to the listener with an empty result and a fixed failure message.
 */
package com.dalvatra.boom

import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.login.LoginManager
import com.dalvatra.boom.model.ShanYanAuthenticationRes
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.ParserUtil

internal class OneKeyLoginListener(
    private val listener: CommonListener<String>,
) : LoginAuthListener {
    override fun getLoginTokenStatus(code: Int, result: String?) {
        ILogger.getLogger("BOOM").debug("OneKeyLoginManager loginAuth code = $code")
        if (code == 1000) {
            val res = ParserUtil.parse(result, ShanYanAuthenticationRes::class.java)
            CommonManager.getWatchManTokenAndCatchException(listener) {
                // A null parse result falls back to an empty token.
                LoginManager.tokenLogin(listener, res?.token ?: "")
            }
        } else {
            listener.onResult("", code, "一键登录失败，请重试")
        }
    }
}
