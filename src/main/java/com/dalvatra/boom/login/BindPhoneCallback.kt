/*
 * Handles the server reply to binding a phone number with an SMS code. On a success code it
 * records BIND_PHONE_SUCCESS, the event BindPhoneEventListener handles to finish the session, and
 * then a BINDING_PHONE event tagged with the phone-code extra. On failure it records
 * CODE_BIND_PHONE_FAILED with the code, message and phone.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BindingPhoneExtra
import com.dalvatra.boom.enums.LoginFailureExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.utils.LoadingPopupHelper

/**
 * 短信验证码绑定手机号的回调
 */
internal class BindPhoneCallback(private val phone: String) :
    CommonListener<CommonRes<String>> {

    override fun onResult(res: CommonRes<String>?, code: Int, message: String) {
        // The popup is closed before branching, so it goes away on both success and failure.
        LoadingPopupHelper.instance.cleanupOnMainThread()
        if (SpanHelper.isSuccessCode(code)) {
            //手机号验证码绑定成功事件
            OperationEventManager.instance.recordOperationEvent(OperationEvent.BIND_PHONE_SUCCESS)
            //绑定手机号事件参数map
            val bindingMap = OperationEventManager.instance.createEventMap(
                0, null, false, BindingPhoneExtra.PHONE_CODE.extra,
            )
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.BINDING_PHONE,
                bindingMap
            )
        } else {
            // Message and phone are joined with no separator, so "fail" and "123" give "fail123".
            val phoneFailedMap = OperationEventManager.instance.createEventMap(
                code, "$message$phone", false, LoginFailureExtra.PHONE.extra
            )
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.CODE_BIND_PHONE_FAILED,
                phoneFailedMap
            )
            // Only negative codes reach the user as a toast; non-negative failure codes are only
            // recorded.
            if (code < 0) {
                ToastHelper.showPlainToast(message)
            }
        }

    }

}
