/*
 * Runs the guest check when invoked; BindCheckListener handles the reply and reaches the caller
 * through this action's listener.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

/**
 * 游客校验
 */
internal class BindCheckAction(val listener: CommonListener<*>?) : () -> Unit {

    override fun invoke() {
        AccountApi.instance.guestCheck(BindCheckListener(this))
    }
}
