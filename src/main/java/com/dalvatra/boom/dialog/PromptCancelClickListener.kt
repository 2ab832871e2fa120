package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

private class PromptCancelClickListener(private val dialog: CommonPromptDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The prompt code is read and reported before the dialog is dismissed.
        OperationEventManager.instance.recordOperationEvent(
            OperationEvent.PROMPT_DIALOG_CLICK_CANCEL,
            LinkedHashMap<String, Any?>().apply {
                put("promptCode", CommonPromptDialog.getPromptCode(dialog))
            })
        dialog.dismiss()
    }

}
