/*
 * Runs the callback when a CLOSE_WX_H5_PAY_WEB event arrives, then unregisters itself; all other
 * events are ignored.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent

class H5PayCloseListener(
    private val callback: () -> Unit,
) : OperationEventManager.OperationEventListener {

     override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        if (event == OperationEvent.CLOSE_WX_H5_PAY_WEB) {
            callback()
            OperationEventManager.instance.unregisterListener(this)
        }
    }
}
