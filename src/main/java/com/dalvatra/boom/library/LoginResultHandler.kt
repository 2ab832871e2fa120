/*
 * Applies a successful client login result: it passes the token to the HTTP interceptor, fills the
 * runtime config, saves the register flag and optional user details, and then reports success
 * through LoginManager.
 */
package com.dalvatra.boom.library

import com.dalvatra.boom.login.LoginManager
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.HttpManager
import com.dalvatra.boom.utils.SharedUtils

/**
 * 客户端登陆成功之后的一些操作
 */
object LoginResultHandler {
    /**
     * Exposes the object itself, so callers can use the same instance style as the other managers.
     */
    val instance get() = this

    /**
     * commonRes.result must be non-null; otherwise the first !! throws before anything is stored.
     */
    fun handleLoginResult(
        commonRes: CommonRes<ClientLoginRes>,
        registerType: Int? = null,
        nickName: String? = null,
        loginType: Int? = null
    ) {
        // The interceptor gets the token as it is, null as "". The runtime config below stores ""
        // for a null token instead.
        HttpManager.instance.getInterceptor().setClientToken(commonRes.result!!.token.orEmpty())

        //初始化一些运行时的数据
        BoomRuntimeConfig.require().openId = commonRes.result!!.openId ?: ""
        BoomRuntimeConfig.require().token = commonRes.result!!.token ?: ""
        SharedUtils.putBoolean("isRegister", commonRes.result!!.register)
        // Null optional arguments leave the earlier stored registerType, nickName and loginType
        // unchanged, and they are not cleared.
        if (registerType != null) {
            SharedUtils.putInt("registerType", registerType)
        }
        if (nickName != null) {
            SharedUtils.putString("nickName", nickName)
        }
        if (loginType != null){
            SharedUtils.putInt("loginType",loginType)
        }

        // Runs last, after the token and preferences are in place.
        LoginManager.reportLoginSuccess(
            commonRes.result!!.register,
            loginType
        )
    }
}
