/*
 * Deferred login step that, when invoked, sends the stored token to chuanglanLogin and reports
 * through the given listener.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

/**
 * 登录-后台token登录
 */
internal class LoginWithTokenAction(private val token: String, val listener: CommonListener<*>) :
    () -> Unit {

    override fun invoke() {
        AccountApi.instance.chuanglanLogin(token, listener)
    }
}
