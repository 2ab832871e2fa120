package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi

/**
 * Requests the identity status and forwards the result through [ForwardingListener].
 */
internal class GuestAuthAction(val listener: CommonListener<String>?) :
    () -> Unit {
    override fun invoke() {
        // The forwarding listener reads this action's listener when the result arrives; a null one
        // only hides the popup.
        AccountApi.instance.identityStatus(ForwardingListener(this))
    }
}
