/*
 * Handles the reply to binding a phone with a one-key login token. Success records
 * BIND_PHONE_SUCCESS, the event the binding session listens for, and then a BINDING_PHONE event
 * tagged with the one-key extra. On failure it records ONE_KEY_BIND_PHONE_FAILED and
 * CODE_BIND_PHONE_FAILED with the code and message. It toasts negative codes.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BindingPhoneExtra
import com.dalvatra.boom.enums.LoginFailureExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.model.CommonRes

/**
 * 一键绑定手机号的回调
 */
internal class OneKeyBindPhoneCallback : CommonListener<CommonRes<String>> {

    override fun onResult(res: CommonRes<String>?, code: Int, message: String) {
        if (SpanHelper.isSuccessCode(code)) {
            //手机号一键绑定成功事件
            OperationEventManager.instance.recordOperationEvent(OperationEvent.BIND_PHONE_SUCCESS)
            //一键绑定手机号事件参数map
            val bindingMap = OperationEventManager.instance.createEventMap(
                0, null, false, BindingPhoneExtra.CHUANG_LAN.extra,
            )
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.BINDING_PHONE,
                bindingMap
            )
        } else {
            // A failure is recorded twice: once as a bare one-key failure, then under the shared
            // bind-failure event with its details.
            OperationEventManager.instance.recordOperationEvent(OperationEvent.ONE_KEY_BIND_PHONE_FAILED)
            val oneKeyMap = OperationEventManager.instance.createEventMap(
                code,
                message,
                false,
                LoginFailureExtra.ONE_KEY.extra
            )
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.CODE_BIND_PHONE_FAILED,
                oneKeyMap
            )
            // Non-negative failure codes are recorded but not shown.
            if (code < 0) {
                ToastHelper.showPlainToast(message)
            }
        }
    }
}
