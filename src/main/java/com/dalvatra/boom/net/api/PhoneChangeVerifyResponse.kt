/*
 * PhoneChangeVerifyResponse forwards the phone-change verification reply, a Boolean result, or the
 * error to the listener when one is given. A failure is not recorded as an event.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class PhoneChangeVerifyResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<Boolean>() {

    override fun onSuccess(commonRes: CommonRes<Boolean>) {
        super.onSuccess(commonRes)

        if (null != listener) {
            ResultDispatcher.dispatchResult(listener, commonRes)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        if (null != listener) {
            ResultDispatcher.dispatchErrorModel(listener, model, e)
        }
    }
}
