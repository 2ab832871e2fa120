/*
 * Entry points for the phone-change flow and token login; both phone-change checks send the same
 * verify request and differ only in which listener handles the reply.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

internal object LoginTokenGateway {

    //换手机-校验
    fun checkPhoneChange(listener: CommonListener<String>) {
        AccountApi.instance.phoneChangeVerify(null, PhoneChangeListener2(listener))
    }

    //换手机-短信
    fun checkPhoneChangeWithCode(listener: CommonListener<String>) {
        AccountApi.instance.phoneChangeVerify(null, PhoneChangeCodeListener(listener))
    }

    fun loginWithToken(listener: CommonListener<String>) {
        dispatchLogin(listener)
    }

    /**
     * Nothing is requested here; the caller's listener is wrapped and registered with
     * OperationEventManager, so it is driven later by operation events.
     */
    private fun dispatchLogin(listener: CommonListener<String>) {
        OperationEventManager.instance.registerListener(
            PhoneChangeListener(listener)
        )
    }
}
