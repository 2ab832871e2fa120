/*
 * PhoneLoginResponse handles the phone login reply. It keeps the phone number from the request so
 * that a successful login can derive its uniqueId from it before LoginResultHandler runs. The
 * listener is notified after that. A failure is forwarded and recorded as a LOGIN_FAILURE event
 * with loginType 0.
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
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.lib.net.model.ErrorModel

internal class PhoneLoginResponse<T>(
    private val phoneNumber: String, private val listener: CommonListener<T>?
) : CommonResponse<ClientLoginRes>() {

    override fun onSuccess(commonRes: CommonRes<ClientLoginRes>) {
        super.onSuccess(commonRes)

        if (commonRes.result != null && commonRes.code == BusinessCode.SUCCESS_CODE.code) {
            // 手机号登录的唯一标识由传递进来的手机号生成
            val uniqueId = AndroidIdUtils.createUniqueId(phoneNumber)
            // The two 0 arguments are passed by position. The last one matches the phone value
            // that reportFailure maps to LoginFailureExtra.PHONE.
            LoginResultHandler.handleLoginResult(
                commonRes, 0, uniqueId, 0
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

        // loginType 0 makes reportFailure attach LoginFailureExtra.PHONE to the event.
        AccountApi.reportFailure(
            model,
            e,
            OperationEvent.LOGIN_FAILURE,
            cacheMode = false,
            loginType = 0
        )
    }
}
