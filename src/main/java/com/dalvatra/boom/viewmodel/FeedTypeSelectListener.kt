/*
 * One-shot listener for the feedback type picker. A select event writes the chosen FeedType into
 * feedType, and both select and cancel remove the listener, so later events are ignored.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.enums.FeedType
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

/**
 * 反馈类型选择操作及取消选择事件监听
 * @param viewModel [FeedbackViewModel] 反馈单模型
 */
class FeedTypeSelectListener(private val viewModel: FeedbackViewModel) : OperationEventManager.OperationEventListener {
    override fun onEvent(operationEvent: OperationEvent, map: Map<String, Any?>?) {
        if (operationEvent == OperationEvent.SELECT_FEED_TYPE) {
            // The map is required on select and is read under feed_type_key. A null value keeps
            // the current type.
            val type: FeedType? = map!!["feed_type_key"] as FeedType?

            if (type != null) {
                viewModel.feedType.set(type)
            }

            OperationEventManager.unregisterListener(this)
        } else if (operationEvent == OperationEvent.SELECT_FEED_TYPE_CANCEL) {
            OperationEventManager.unregisterListener(this)
        }
    }
}
