/*
 * Wraps a successful login as a no-argument callable. On invoke it caches the result in
 * LoginManager, then on first launch goes straight to the anti-addiction check. Otherwise it shows
 * the auto-login popup and registers an AfterLoginEventHandler, which reads callback from this
 * object once the popup reports back. callback is public for that handler.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.library.AutoLoginPopupLauncher
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes

/**
 * 登录圆满后的执行体
 * 登录成功后的弹框展示并进入下一个流程
 *
 * @param loginRes 登录结果
 * @param callback 登录回调
 * @param isAutoLogin 是否自动登录
 */
internal class LoginCompletion(
    val loginRes: CommonRes<ClientLoginRes>,
    val callback: CommonListener<*>,
    val isAutoLogin: Boolean,
) : () -> Unit {
    override fun invoke() {
        // 缓存登录结果
        LoginManager.loginRes = loginRes
        // The result is already cached before this branch, so both paths leave
        // LoginManager.loginRes set; isFirstLaunch is read from BoomRuntimeConfig.require() at
        // each invoke.
        if (BoomRuntimeConfig.require().isFirstLaunch) {
            // 跳过登录信息弹框
            LoginService.checkAntiAddiction(callback)
        } else {
            // 显示登录信息弹框
            AutoLoginPopupLauncher.showAutoLoginPopup(loginRes.code, loginRes.message, isAutoLogin)
            // 监听登录信息弹框点击事件
            OperationEventManager.registerListener(AfterLoginEventHandler(this))
        }
    }
}
