/*
 * Handles the ShanYan SDK token callback for binding a guest account. On code 1000 it parses the
 * result into ShanYanAuthenticationRes and, inside
 * CommonManager.getWatchManTokenAndCatchException, passes the token to
 * AccountApi.guestBoundChuanglan with the same listener. Any other code is reported to the
 * listener with an empty result and a fixed failure message.
 */
package com.dalvatra.boom

import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.ShanYanAuthenticationRes
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.ParserUtil

internal class OneKeyLoginAuthListener(
    private val listener: CommonListener<String>,
) : LoginAuthListener {
    override fun getLoginTokenStatus(code: Int, result: String?) {
        ILogger.getLogger("BOOM")
            .debug("OneKeyLoginManager loginAuth code = $code")
        if (code == 1000) {
            val res = ParserUtil.parse(
                result,
                ShanYanAuthenticationRes::class.java,
            )
            CommonManager.getWatchManTokenAndCatchException(listener) {
                // A null parse result gives an empty token rather than null.
                AccountApi.guestBoundChuanglan(res?.token ?: "", listener)
            }
        } else {
            listener.onResult(
                "",
                code,
                "一键绑定失败，请重试",
            )
        }
    }

}
