/*
 * Reacts to a prompt-dialog answer for FeedbackView, but only when ParamValidator.validate(6,
 * data) passes. Confirm closes the view, unregisters this listener and records ABORT_FEED_BACK.
 * Cancel only unregisters, so each registration handles one answer.
 */
package com.dalvatra.boom.view

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.ParamValidator

class FeedbackEventListener internal constructor(private val feedbackView: FeedbackView):OperationEventManager.OperationEventListener{
    override fun onEvent(event: OperationEvent, data: Map<String, Any?>?) {
        if (ParamValidator.validate(6, data)){
            if (event == OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM){
                feedbackView.dismiss()
                OperationEventManager.instance.unregisterListener(this)
                OperationEventManager.instance.recordOperationEvent(OperationEvent.ABORT_FEED_BACK)
            }else if (event == OperationEvent.PROMPT_DIALOG_CLICK_CANCEL){
                OperationEventManager.instance.unregisterListener(this)
            }
        }
    }
}
