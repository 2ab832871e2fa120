package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.ParamValidator

/**
 * Listens for the prompt dialog result and selects [PurchaseChannel.WX_SC] once
 * it is confirmed.
 */
class CashierPurchaseListener internal constructor(

        /**
         * Operation event dialog owner.
         */
        private val dialog: CashierDialog
) : OperationEventManager.OperationEventListener {

    /**
     * Select [PurchaseChannel.WX_SC] on confirm; stop listening on confirm or cancel.
     */
    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        // Events for any prompt other than code 5 are ignored.
        if (!ParamValidator.instance.matchesPromptCode(5, map)) {
            return
        }
        when (event) {
            OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM -> {
                // Unregistering on confirm or cancel makes this a one-shot listener for a single
                // prompt.
                OperationEventManager.instance.unregisterListener(this)
                dialog.selectPurchaseChannel(PurchaseChannel.WX_SC)
            }

            OperationEvent.PROMPT_DIALOG_CLICK_CANCEL -> {
                OperationEventManager.instance.unregisterListener(this)
            }

            else -> {
                /* Discard */
            }
        }
    }
}
