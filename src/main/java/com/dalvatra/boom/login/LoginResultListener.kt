/*
 * Relays a one-key login response to LoginManager. The one-key forwarder is used when UI is
 * enabled; otherwise the shared local forwarder handles it, with the caller's listener passed
 * through.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.Constants
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes

/**
 * 登录监听器
 * 一键登录结果回调
 *
 * @param listener 界面回调接口
 */
internal class LoginResultListener(private val listener: CommonListener<*>) : CommonListener<CommonRes<ClientLoginRes>> {
    override fun onResult(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        message: String,
    ) {
        // Unlike the other relays, this one logs nothing before forwarding.
        if (Constants.showUIEnabled) {
            LoginManager.forwardOneKeyLogin(res, code, message, listener)
        } else {
            LoginManager.forwardLocalLogin(res, code, message, listener)
        }
    }
}
