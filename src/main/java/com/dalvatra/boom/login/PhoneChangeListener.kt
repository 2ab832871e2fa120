/*
 * Waits for a phone-change success event, then reports the success business code to the wrapped
 * listener and unregisters itself; any other event is ignored.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.login.OperationEventManager.OperationEventListener

class PhoneChangeListener internal constructor(
        private val listener: CommonListener<String>) : OperationEventListener {

    override fun onEvent(event: OperationEvent, arguments: Map<String, Any?>?) {
        if (event == OperationEvent.PHONE_CHANGE_SUCCESS) {
            ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.SUCCESS_CODE)
            // Removal is posted, so it takes effect after the current dispatch loop finishes
            // rather than during its iteration.
            OperationEventManager.unregisterListener(this)
        }
    }
}
