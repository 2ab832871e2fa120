/*
 * A once-only OperationEventManager listener base that reacts to a single event type.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

/**
 * The event map handed to [SimpleOperationEventListener.onOperationEvent].
 */
typealias EventArgs = Map<String, Any?>

/**
 * Listens for one event only, once: the first time [event] arrives the listener unregisters
 * itself and [onOperationEvent] runs.
 */
open class SimpleOperationEventListener(private val event: OperationEvent) :
    OperationEventManager.OperationEventListener {

    override fun onEvent(event: OperationEvent, arguments: Map<String, Any?>?) {
        // Other events are ignored and leave the listener registered.
        if (event == this.event) {
            onOperationEvent(event, arguments)
        }
    }

    open fun onOperationEvent(event: OperationEvent, args: EventArgs?) {
        // An override must call super, or the listener stays registered after the first match.
        OperationEventManager.unregisterListener(this)
    }
}
