/*
 * Posted to the main handler; gives one event and its arguments to each listener present when it
 * runs.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent

internal class OperationEventDispatcher(
    private val event: OperationEvent,
    private val arguments: Map<String, Any?>?
) : Runnable {
    
    override fun run() {
        OperationEventManager.listeners.forEach {
            it.onEvent(event, arguments)
        }
    }
}
