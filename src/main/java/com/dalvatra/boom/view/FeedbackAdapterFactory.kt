/*
 * Builds FeedbackView's picture adapter over the view model's images list, so the two share one
 * list.
 */
package com.dalvatra.boom.view

import com.dalvatra.boom.adapter.FeedAddPicAdapter

internal class FeedbackAdapterFactory(private val feedbackView: FeedbackView):()->FeedAddPicAdapter{
    override fun invoke(): FeedAddPicAdapter {
        return FeedAddPicAdapter(feedbackView, feedbackView.viewModel.images)
    }
}
