package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

/**
 * Listen and handle the confirm click of [PrivacyPolicyDialog].
 */
internal class PrivacyPolicyConfirmListener(

        /**
         * The dialog that is closed once the confirm button is clicked.
         */
        private val dialog: PrivacyPolicyDialog
) : View.OnClickListener {

    /**
     * Record the event and close the dialog.
     */
    override fun onClick(view: View?) {
        // promptCode 1 marks this prompt in the event map, so listeners can tell it apart from
        // other prompts. The event is recorded before the dialog closes.
        OperationEventManager.instance.recordOperationEvent(
                OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM, mutableMapOf("promptCode" to 1))
        dialog.dismiss()
    }
}
