/*
 * Listens for phone login and phone binding outcomes for the verification code dialog. Each
 * handled outcome hides the loading popup and unregisters the listener, so it reacts only once.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.LoadingPopupHelper

class PhoneLoginEventListener(val owner: VerificationCodeInputDialog) :
    OperationEventManager.OperationEventListener {
    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        when (event) {
            OperationEvent.PHONE_LOGIN_SUCCESS, OperationEvent.BIND_PHONE_SUCCESS -> {
                LoadingPopupHelper.instance.cleanupOnMainThread()
                //unregister listener
                OperationEventManager.instance.unregisterListener(this)
                // Keyboard hiding is posted to the code field rather than run inline.
                owner.binding.piwVerificationCode.post(
                    HideKeyboardRunnable(
                        this
                    )
                )
                owner.dismiss()
            }
            OperationEvent.PHONE_LOGIN_FAILED -> {
                LoadingPopupHelper.instance.cleanupOnMainThread()
                OperationEventManager.instance.unregisterListener(this)
                // A failure keeps the dialog open and clears the typed code so it can be entered
                // again. Unhandled events leave the listener registered.
                owner.binding.piwVerificationCode.text?.clear()
            }
            OperationEvent.CODE_BIND_PHONE_FAILED -> {
                LoadingPopupHelper.instance.cleanupOnMainThread()
                OperationEventManager.instance.unregisterListener(this)
                owner.binding.piwVerificationCode.text?.clear()
            }
            else -> {}
        }
    }
}
