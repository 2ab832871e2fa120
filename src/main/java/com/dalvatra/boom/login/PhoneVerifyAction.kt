/*
 * Deferred SMS login step: when invoked, sends the phone number and verification code to
 * phoneLogin and reports through the given listener.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

/**
 * 登录-短信校验
 */
internal class PhoneVerifyAction(
    private val phoneNumber: String, private val verificationCode: String, val listener: CommonListener<*>
) : () -> Unit {

    override fun invoke() {
        AccountApi.instance.phoneLogin(phoneNumber, verificationCode, listener)
    }

}
