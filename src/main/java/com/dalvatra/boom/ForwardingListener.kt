package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.utils.LoadingPopupHelper

/**
 * Hides the loading popup, then delivers the code+message to the caller's listener, if any.
 */
class ForwardingListener internal constructor(private val owner: GuestAuthAction) :
    CommonListener<String> {
    override fun onResult(data: String?, code: Int, message: String) {
        // The popup is cleared before the caller's listener runs, even when no listener was
        // supplied.
        LoadingPopupHelper.instance.cleanupOnMainThread()
        owner.listener?.onResult(data, code, message)
    }
}
