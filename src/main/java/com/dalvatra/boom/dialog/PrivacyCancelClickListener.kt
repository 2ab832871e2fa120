/*
 * Records a cancel click on the privacy prompt, with promptCode set to 1, and only then dismisses
 * the dialog.
 */
package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import java.util.LinkedHashMap

internal class PrivacyCancelClickListener(private val dialog: PrivacyPolicyDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val eventMap = LinkedHashMap<String, Any>()
        eventMap["promptCode"] = 1
        OperationEventManager.instance.recordOperationEvent(
            OperationEvent.PROMPT_DIALOG_CLICK_CANCEL,
            eventMap
        )
        dialog.dismiss()
    }
}
