/*
 * GuestLoginResponse handles the guest login reply. On a successful reply it first passes the
 * result to LoginResultHandler and then forwards it to the listener. On failure it forwards the
 * error and records a LOGIN_FAILURE event with loginType 2 and cacheMode false.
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

internal class GuestLoginResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<ClientLoginRes>() {

    override fun onSuccess(commonRes: CommonRes<ClientLoginRes>) {
        super.onSuccess(commonRes)

        // Login handling runs only when the result is non-null and the code equals SUCCESS_CODE.
        // loginType 2 is the same guest value that reportFailure maps to LoginFailureExtra.GUEST.
        if (commonRes.result != null && commonRes.code == BusinessCode.SUCCESS_CODE.code) {
            LoginResultHandler.handleLoginResult(
                commonRes,
                1,
                loginType = 2
            )
        }

        // The listener is notified for every reply, including ones with a non-success code, and
        // only after the login state has been handled.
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
