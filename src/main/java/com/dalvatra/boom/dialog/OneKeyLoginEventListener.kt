/*
 * Reacts to OperationEventManager events on behalf of a OneKeyLoginDialog. A close, success or
 * failure event each unregisters the listener, so it handles at most one of them per registration.
 * Success and failure also clear the loading popup, and success asks the dialog to dismiss through
 * dismissDelay. Every other event is ignored.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.LoadingPopupHelper

class OneKeyLoginEventListener(private val dialog: OneKeyLoginDialog) : OperationEventManager.OperationEventListener {

    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        when(event) {
            OperationEvent.CLOSE_PHONE_LOGIN -> {
                OperationEventManager.instance.unregisterListener(this)
            }
            OperationEvent.ONE_KEY_LOGIN_SUCCESS -> {
                LoadingPopupHelper.instance.cleanupOnMainThread()
                OperationEventManager.instance.unregisterListener(this)
                dialog.dismissDelay()
            }
            OperationEvent.ONE_KEY_LOGIN_FAILED -> {
                OperationEventManager.instance.unregisterListener(this)
                LoadingPopupHelper.instance.cleanupOnMainThread()
            }
            else -> {}
        }
    }
}
