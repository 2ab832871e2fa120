/*
 * InitConfigResponse handles the system configuration reply. On a success code it stores the
 * result in BoomRuntimeConfig.systemConfig, and then it always notifies the listener. It does not
 * call the base onSuccess. A failure is forwarded to the listener and also recorded as
 * INIT_FAILURE.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.helper.isSuccessCode
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class InitConfigResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<SystemConfigRes>() {

    override fun onSuccess(commonRes: CommonRes<SystemConfigRes>) {
        // The config is stored only when isSuccessCode accepts the code. A success reply with a
        // null result stores null.
        if (isSuccessCode(commonRes.code)) {
            BoomRuntimeConfig.require().systemConfig = commonRes.result
        }

        if (null != listener) {
            ResultDispatcher.dispatchResult(listener, commonRes)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        if (null != listener) {
            ResultDispatcher.dispatchErrorModel(listener, model, e)
        }

        // No loginType is passed, so reportFailure records this event without an extra.
        AccountApi.reportFailure(model, e, OperationEvent.INIT_FAILURE, cacheMode = false)
    }
}
