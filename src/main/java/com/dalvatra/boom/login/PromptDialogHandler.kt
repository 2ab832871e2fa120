/*
 * Waits for a click on a prompt dialog and, according to the business code it was built with,
 * continues real-name verification, finishes login or returns the code to the caller.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.dispatchCode

internal class PromptDialogHandler(
    private val code: Int, private val listener: CommonListener<*>, private val message: String
) : OperationEventManager.OperationEventListener {

    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        when (event) {
            OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM -> {
                // Confirm on either non-real-name reminder goes to real-name verification; on the
                // under-18 reminder it finishes login.
                if (code == BusinessCode.NON_REAL_NAME_USER_REMAINING_TIME_REMINDER.code
                    || code == BusinessCode.NON_REAL_NAME_USER_NO_REMAINING_TIME_IN_LOGIN_REMINDER.code
                ) {
                    LoginService.verifyRealNameAndLogin(listener, code, message)
                } else if (code == BusinessCode.UNDER_18_YEARS_REMAINING_TIME_REMINDER.code) {
                    LoginManager.instance.finishLogin(listener)
                } else {
                    dispatchCode(listener, code, message)
                }
                // Unregistering after handling makes each handler act on one click only; other
                // events leave it registered.
                OperationEventManager.instance.unregisterListener(this)
            }
            OperationEvent.PROMPT_DIALOG_CLICK_CANCEL -> {
                // On cancel, only the remaining-time reminder finishes login; the
                // no-remaining-time reminder, for example, is dispatched back as its code.
                if (code == BusinessCode.NON_REAL_NAME_USER_REMAINING_TIME_REMINDER.code) {
                    LoginManager.instance.finishLogin(listener)
                } else {
                    dispatchCode(listener, code, message)
                }
                OperationEventManager.instance.unregisterListener(this)
            }
            else -> {
            }
        }
    }
}
