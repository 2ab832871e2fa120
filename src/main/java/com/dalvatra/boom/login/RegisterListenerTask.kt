/*
 * Adds a listener to the shared list when run on the main thread.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.login.OperationEventManager.OperationEventListener
import com.dalvatra.lib.log.ILogger

internal class RegisterListenerTask(
        private val listener: OperationEventListener
) : Runnable {

    override fun run() {
        // The check uses equality, so registering an equal listener twice leaves one entry.
        if (!OperationEventManager.listeners.contains(listener)) {
            ILogger.getLogger("OperationEventBusiness")
                    .debug("register event listener: $listener")
            OperationEventManager.listeners.add(listener)
        }
    }
}
