/*
 * Reacts to phone-binding events from OperationEventManager. Success or closing the binding dialog
 * clears the loading popup, dismisses the given dialog and unregisters this listener. A one-key
 * binding failure clears loading and unregisters but leaves the dialog open, and other events are
 * ignored.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.LoadingPopupHelper

/**
 * 绑定手机号后，接收事件（绑定成功、关闭绑定弹框）后进行更新
 */
internal class BindPhoneEventListener(private val dialog: OneKeyBindingDialog) :
    OperationEventManager.OperationEventListener {
    override fun onEvent(event: OperationEvent, extra: Map<String, Any?>?) {
        when (event) {
            //绑定手机号成功
            OperationEvent.BIND_PHONE_SUCCESS, OperationEvent.CLOSE_BIND_PHONE -> {
                //绑定弹框关闭后关闭loading
                LoadingPopupHelper.cleanupOnMainThread()
                dialog.dismiss()
                // Each instance unregisters after its first success, close or failure event, so a
                // new one must be registered for the next attempt.
                OperationEventManager.unregisterListener(this)
            }

            //一键绑定手机号失败
            OperationEvent.ONE_KEY_BIND_PHONE_FAILED -> {
                LoadingPopupHelper.cleanupOnMainThread()
                OperationEventManager.unregisterListener(this)
            }

            else -> {

            }
        }
    }

}
