/*
 * Receives the images picked for feedback, inserts them into the view model's image list, trims
 * the list, unregisters itself and then notifies the caller. A cancel only unregisters.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.ImageItemModel

/**
 * 反馈图片选择事件监听
 * @param viewModel 反馈提交模型
 * @param callback 完成回调
 */
class ImageSelectListener(private val viewModel: FeedbackViewModel, private val callback: () -> Unit) : OperationEventManager.OperationEventListener {

    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        if (event == OperationEvent.SELECT_FEED_IMAGE_CANCEL) {
            OperationEventManager.unregisterListener(this)
        } else if (event == OperationEvent.SELECT_FEED_IMAGE) {
            val selectedImages = map!!["selected-images"] as List<*>

            for (image in selectedImages) {
                // Each image goes in before the last slot, so the last element stays at the end:
                // [a, X] plus b and c becomes [a, b, c, X].
                viewModel.images.add(viewModel.images.size - 1, image as ImageItemModel)
            }

            OperationEventManager.unregisterListener(this)

            // When the list exceeds 6 entries only the last element is removed: 7 entries drop to
            // 6, while 8 would leave 7.
            if (viewModel.images.size > 6) {
                viewModel.images.removeAt(viewModel.images.lastIndex)
            }

            callback()
        }
    }
}
