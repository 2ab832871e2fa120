package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.LoadingPopupHelper

/**
 * Listener to receive related real-name result.
 */
class RealNameEventListener internal constructor(

        /**
         * The target dialog.
         */
        private val dialog: RealNameAuthenticationDialog
) : OperationEventManager.OperationEventListener {

    /**
     * Receive real-name events.
     */
    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        // Each result or close event unregisters this listener, so one submission gets at most one
        // result.
        when (event) {
            // Hide the loading popup and dismiss the dialog on success.
            OperationEvent.REAL_NAME_SUCCESS -> {
                LoadingPopupHelper.instance.cleanupOnMainThread()
                // Only success closes the dialog. On failure it stays open so the user can submit
                // again.
                dialog.dismissDelay()
                OperationEventManager.instance.unregisterListener(this)
            }

            // Hide the loading popup on failure.
            OperationEvent.REAL_NAME_FAILED -> {
                LoadingPopupHelper.instance.cleanupOnMainThread()
                OperationEventManager.instance.unregisterListener(this)
            }

            // Stop listening once the dialog is closed.
            OperationEvent.CLOSE_REAL_NAME -> {
                OperationEventManager.instance.unregisterListener(this)
            }

            // Do nothing.
            else -> {}
        }
    }
}
