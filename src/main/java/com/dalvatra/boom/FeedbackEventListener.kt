/*
 * Turns operation events into the result of a feedback request for the wrapped CommonListener. A
 * success event carries a FeedbackResult in its map, which is wrapped in a CommonRes with the
 * success code and message. An abort event is reported as the ABORT_FEED_BACK business code. Both
 * outcomes unregister from OperationEventManager first, and any other event is ignored.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.FeedbackResult

class FeedbackEventListener<T> internal constructor(
    private val listener: CommonListener<T>,
) : OperationEventManager.OperationEventListener {
    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        when (event) {
            OperationEvent.FEED_BACK_SUCCESS -> {
                // Unregistering before dispatching means this listener gets no further events once
                // it has reported an outcome.
                OperationEventManager.unregisterListener(this)
                // The map must be non-null and hold a FeedbackResult under "feed-back-result", or
                // the !! or the cast throws.
                val feedBackResult = map!!["feed-back-result"] as FeedbackResult
                val res: CommonRes<FeedbackResult> = CommonRes()
                res.code = BusinessCode.SUCCESS_CODE.code
                res.message = BusinessCode.SUCCESS_CODE.message
                res.result = feedBackResult
                ResultDispatcher.dispatchResult(listener, res)
            }
            OperationEvent.ABORT_FEED_BACK -> {
                OperationEventManager.unregisterListener(this)
                ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.ABORT_FEED_BACK)
            }
            else -> Unit
        }
    }
}
