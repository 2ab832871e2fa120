/*
 * Handles a client login reply holding a ClientLoginRes. On a success code with a result it passes
 * the reply to LoginResultHandler, then always dispatches it to the listener. A failure goes to
 * the listener and is then reported as a login failure through AccountApi.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.library.LoginResultHandler
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class ClientLoginResponse<T>(private val listener: CommonListener<T>) :
    CommonResponse<ClientLoginRes>() {
        override fun onSuccess(res: CommonRes<ClientLoginRes>) {
        super.onSuccess(res)
        // Both checks are required: a success code with a null result skips the handler, but the
        // listener still receives the reply below.
        if (res.result != null && res.code == BusinessCode.SUCCESS_CODE.code) {
            LoginResultHandler.instance.handleLoginResult(
                commonRes = res, registerType = 0,
                loginType = 1
            )
        }
        // The handler runs first, so its effects are in place when the listener is called.
        dispatchResult(listener, res)
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        // The listener is told of the error before the failure is reported.
        dispatchErrorModel(listener, model, e)
        AccountApi.instance.reportFailure(model, e,
            OperationEvent.LOGIN_FAILURE,
            false, 1
        )
    }
}
