/*
 * Handles the result of asking for a verification code for the input dialog. It always hides the
 * loading popup first. It then records a success or a failure event whose map holds the result
 * code, the returned value joined to the owner's phone number, and a binding or login extra chosen
 * by register type.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.GetCodeExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.lib.log.ILogger

internal class GetCodeCallback(private val owner: VerificationCodeInputDialog) : CommonListener<String> {
    override fun onResult(value: String?, code: Int, message: String) {
        LoadingPopupHelper.instance.cleanupOnMainThread()
        // Code 0 counts as success; any other code is passed on as the failure code in the event
        // map.
        if (code == 0) {
            OperationEventManager.instance
                .recordOperationEvent(
                    OperationEvent.LOGIN_BINDING_GET_CODE_SUCCESS,
                    OperationEventManager.instance.createEventMap(
                        0,
                        value + owner.phoneNumber,
                        false,
                        (if (owner.registerType == 1) GetCodeExtra.BINDING else GetCodeExtra.LOGIN).extra
                    )
                )
            // Only a successful request restarts the owner's countdown, from 40.
            owner.restartCountdown(40)
        } else {
            OperationEventManager.instance
                .recordOperationEvent(
                    OperationEvent.LOGIN_BINDING_GET_CODE_FAILURE,
                    OperationEventManager.instance.createEventMap(
                        code,
                        value + owner.phoneNumber,
                        false,
                        (if (owner.registerType == 1) GetCodeExtra.BINDING else GetCodeExtra.LOGIN).extra
                    )
                )
            ILogger.getLogger("BOOM").debug("getVerificationCode failure")
        }
    }
}
