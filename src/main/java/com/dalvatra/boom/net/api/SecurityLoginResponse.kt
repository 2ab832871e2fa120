/*
 * SecurityLoginResponse handles the reply to the parameterless login request. On a successful
 * reply with a result it passes the result to LoginResultHandler as loginType 3, and then it
 * notifies the listener. A failure is forwarded and recorded as a LOGIN_FAILURE event with
 * loginType 3, which maps to the auto-login extra.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.LoginResultHandler
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class SecurityLoginResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<ClientLoginRes>() {

    override fun onSuccess(commonRes: CommonRes<ClientLoginRes>) {
        // Unlike the guest and phone login responses, this does not call the base onSuccess first.
        if (commonRes.result != null && commonRes.code == BusinessCode.SUCCESS_CODE.code) {
            // Only loginType is passed by name, so the handler's other parameters keep their
            // defaults.
            LoginResultHandler.handleLoginResult(
                commonRes,
                loginType = 3
            )
        }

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
            loginType = 3
        )
    }
}
