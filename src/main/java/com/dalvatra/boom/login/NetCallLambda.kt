/*
 * Wraps an account login request as a no-argument function that runs later with the listener it
 * captured.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

internal class NetCallLambda<T>(private val listener: CommonListener<T>?) : () -> Unit {

    override fun invoke() {
        AccountApi.instance.login(listener)
    }
}
