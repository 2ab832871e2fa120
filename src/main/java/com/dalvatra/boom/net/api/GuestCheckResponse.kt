/*
 * GuestCheckResponse handles the guest-check reply. On success it runs the base onSuccess and then
 * forwards the Boolean result to the listener through ResultDispatcher. On failure it forwards the
 * error and records a LOGIN_FAILURE event with loginType 2, which maps to the guest extra, and
 * cacheMode false.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class GuestCheckResponse<T>(private val listener: CommonListener<T>?) :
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

        AccountApi.reportFailure(
            model,
            e,
            OperationEvent.LOGIN_FAILURE,
            cacheMode = false,
            loginType = 2
        )
    }
}
