/*
 * Receives the security token fetch result. It stores the token on the HTTP interceptor and then
 * continues with the pending step whatever the result code, passing on even a null token.
 */
package com.dalvatra.boom

import com.dalvatra.boom.net.HttpManager
import com.dalvatra.lib.log.ILogger
import com.netease.mobsec.GetTokenCallback

internal class TokenCallback(private val callback: () -> Unit) :
    GetTokenCallback {

    override fun onResult(code: Int, msg: String?, token: String?) {
        ILogger.getLogger("NetMobSecManager").debug("getToken code = $code,msg = $msg,token = $token")
        HttpManager.instance.getInterceptor().setToken(token)
        callback.invoke()
    }
}
