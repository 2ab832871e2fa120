/*
 * RechargeCheckResponse forwards the recharge-limit result to the listener after the base
 * onSuccess runs. On failure it forwards only the error.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.RechargeLimitRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class RechargeCheckResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<RechargeLimitRes>() {

    override fun onSuccess(commonRes: CommonRes<RechargeLimitRes>) {
        super.onSuccess(commonRes)

        if (null != listener) {
            ResultDispatcher.dispatchResult(listener, commonRes)
        }
    }

    /**
     * Unlike the login responses, a failed recharge check dispatches the error without recording
     * an operation event.
     */
    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        if (null != listener) {
            ResultDispatcher.dispatchErrorModel(listener, model, e)
        }
    }
}
