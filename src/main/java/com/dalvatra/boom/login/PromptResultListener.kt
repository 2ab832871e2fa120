/*
 * One-shot listener for the prompt dialog. On confirm or cancel, if the map passes the type check,
 * it records that the real-name reminder was shown, unregisters itself and runs the optional
 * completion.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.utils.ParamValidator
import com.dalvatra.boom.utils.SharedUtils

class PromptResultListener(private val completion: (() -> Unit)?) :
    OperationEventManager.OperationEventListener {
    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        if (event == OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM ||
            event == OperationEvent.PROMPT_DIALOG_CLICK_CANCEL
        ) {
            // A map that fails the check is ignored, and the listener stays registered for later
            // events.
            if (!ParamValidator.matchesType(3, map)) {
                return
            }
            SharedUtils.putBoolean(
                "hasRealNameAuthenticationRemind", true, SharedUtils
                    .currentAccountPreferences
            )
            OperationEventManager.unregisterListener(this)
            completion?.invoke()
        }
    }
}
