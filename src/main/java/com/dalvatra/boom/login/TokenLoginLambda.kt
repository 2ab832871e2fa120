/*
 * Captures a token and callback and sends the guestBoundChuanglan account request with them when
 * invoked.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

internal class TokenLoginLambda<T>(
        private val token: String,
        private val callback: CommonListener<T>
) : () -> Unit {

    override fun invoke() {
        AccountApi.instance.guestBoundChuanglan(token, callback)
    }
}
