/*
 * Listens for operation events while the web external-link dialog is in use for changing a phone
 * number. It acts only on the prompt-confirm event: it closes the web dialog, stops listening and
 * records a phone-change-success event.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.ParamValidator

/**
 * Desc    : 手机换绑事件监听器
 */
class PhoneChangeEventListener(private val dialog: WebExternalLinkDialog) : OperationEventManager.OperationEventListener {

    override fun onEvent(eventType: OperationEvent, eventMap: Map<String, Any?>?) {
        // Events whose map fails the parameter check are ignored.
        if (!ParamValidator.instance.checkParams(4, eventMap)) {
            return
        }
        when (eventType) {
            OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM -> {
                dialog.dismiss()
                // After this point the listener is no longer registered, so it handles only the
                // first accepted confirm.
                OperationEventManager.instance.unregisterListener(this)
                OperationEventManager.instance.recordOperationEvent(OperationEvent.PHONE_CHANGE_SUCCESS)
            }
            else -> {}
        }
    }
}
