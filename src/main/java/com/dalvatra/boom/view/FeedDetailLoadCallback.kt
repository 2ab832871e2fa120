/*
 * Handles the result of a feed-detail load: it always clears the loading popup, then passes a
 * non-null detail to the view and drops a null one.
 */
package com.dalvatra.boom.view

import com.dalvatra.boom.model.FeedbackDetailRes
import com.dalvatra.boom.utils.LoadingPopupHelper

internal class FeedDetailLoadCallback(private val feedDetailView: FeedDetailView):(FeedbackDetailRes?)->Unit{
    override fun invoke(detail: FeedbackDetailRes?) {
        LoadingPopupHelper.instance.cleanupOnMainThread()
        if (detail != null){
            feedDetailView.setDetail(detail)
        }
    }
}
