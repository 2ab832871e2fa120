/*
 * One-shot listener for the feedback time picker. It copies the selected time into issueTime, and
 * it removes itself from OperationEventManager on either select or cancel.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

/**
 * 反馈时间选择操作及取消选择事件监听
 * @param viewModel [FeedbackViewModel] 反馈单模型
 */
class FeedTimeSelectListener(private val viewModel: FeedbackViewModel) : OperationEventManager.OperationEventListener {
    override fun onEvent(operationEvent: OperationEvent, map: Map<String, Any?>?) {
        if (operationEvent == OperationEvent.SELECT_FEED_TIME) {
            // The select event must carry a non-null map. A missing or null time leaves issueTime
            // unchanged, but the listener still unregisters.
            val time: Long? = map!!["feed-time-key"] as Long?

            if (time != null) {
                viewModel.issueTime.set(time)
            }

            OperationEventManager.unregisterListener(this)
        } else if (operationEvent == OperationEvent.SELECT_FEED_TIME_CANCEL) {
            OperationEventManager.unregisterListener(this)
        }
    }
}
