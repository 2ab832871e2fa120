/*
 * Removes a listener from the shared list when run on the main thread.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.login.OperationEventManager.OperationEventListener
import com.dalvatra.lib.log.ILogger

internal class UnregisterListenerTask(private val listener: OperationEventListener) : Runnable {

    override fun run() {
        ILogger.getLogger("OperationEventBusiness")
            .warn("unregister event listener: $listener")
        // Removes the first equal entry; an absent listener leaves the list unchanged.
        OperationEventManager.listeners.remove(listener)
    }
}
