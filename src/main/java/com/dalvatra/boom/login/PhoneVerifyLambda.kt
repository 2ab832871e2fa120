/*
 * Holds a phone number, verification code and listener, and sends the bindGuest account request
 * with them when invoked.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

internal class PhoneVerifyLambda<T>(
        private val phoneNumber: String,
        private val verificationCode: String,
        private val listener: CommonListener<T>
) : () -> Unit {

    override fun invoke() {
        AccountApi.instance.bindGuest(phoneNumber, verificationCode, listener)
    }
}
