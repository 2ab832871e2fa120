/*
 * Handles a cancel click on the prompt dialog. It records a prompt-cancel event tagged with the
 * dialog's prompt code, then dismisses the dialog, so the event is logged before the dialog
 * closes.
 */
package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

internal class PromptCancelClickListener(private val dialog: CommonPromptDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        OperationEventManager.instance.recordOperationEvent(
            OperationEvent.PROMPT_DIALOG_CLICK_CANCEL,
            LinkedHashMap<String, Any?>().apply {
                put("promptCode", dialog.promptCode)
            })
        dialog.dismiss()
    }

}
