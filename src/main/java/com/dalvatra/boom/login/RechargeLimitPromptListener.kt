/*
 * Waits for the user to dismiss the recharge-limit prompt. Confirm and cancel both unregister the
 * listener and report PURCHASE_ORDER_CHECK_ERROR with the stored message, so the purchase ends
 * either way.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.utils.ParamValidator

internal class RechargeLimitPromptListener<T>(
    private val listener: CommonListener<T>,
    private val message: String
) : OperationEventManager.OperationEventListener {

    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {

        // An event whose map fails validator rule 7 is ignored and leaves the listener registered.
        if (!ParamValidator.instance.validate(7, map)) return

        if (event == OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM ||
            event == OperationEvent.PROMPT_DIALOG_CLICK_CANCEL
        ) {
            OperationEventManager.instance.unregisterListener(this)
            ResultDispatcher.dispatchCode(
                listener,
                BusinessCode.PURCHASE_ORDER_CHECK_ERROR.code,
                message
            )
        }
    }
}
