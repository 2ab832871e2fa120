/*
 * IdentityVerifyResponse forwards the identity verification reply, a String result, or the error
 * to the listener when one is given. Unlike the login responses, a failure here is not recorded as
 * an operation event.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class IdentityVerifyResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<String>() {

    override fun onSuccess(commonRes: CommonRes<String>) {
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
