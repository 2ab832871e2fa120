/*
 * Handles the reply to a verification-code request made from the phone binding dialog. Either way
 * the loading popup is cleared first. A zero code then records a success event, opens the code
 * input dialog with the binding dialog's bundle and registers the binding dialog's listener with
 * the event manager. Any other code records a failure event carrying that code and writes a debug
 * log line.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.GetCodeExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.lib.log.ILogger

class PhoneCodeResultListener internal constructor(private val dialog: PhoneNumberBindingDialog) :
    CommonListener<String> {

    override fun onResult(result: String?, code: Int, message: String) {
        LoadingPopupHelper.instance.cleanupOnMainThread()
        if (0 == code) {
            // The event detail is the result followed by the typed phone text, so a null result
            // with "123" in the field becomes "null123".
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.LOGIN_BINDING_GET_CODE_SUCCESS,
                OperationEventManager.instance.createEventMap(
                    0,
                    "$result${dialog.binding.etPhoneNumber.text}",
                    false,
                    GetCodeExtra.BINDING.extra
                )
            )
            DialogLauncher.showVerificationCodeInputDialog(dialog.codeInputBundle)
            OperationEventManager.instance.registerListener(dialog.codeDialogOperationEventListener)
        } else {
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.LOGIN_BINDING_GET_CODE_FAILURE,
                OperationEventManager.instance.createEventMap(
                    code,
                    "$result${dialog.binding.etPhoneNumber.text}",
                    false,
                    GetCodeExtra.BINDING.extra
                )
            )
            ILogger.getLogger("BOOM").debug("getVerificationCode failure")
        }
    }
}
