/*
 * Pages through feedback history twenty items per request. The last loaded entry's feedbackId
 * serves as the cursor, and FeedHistoryResponse receives this view model and the caller's block.
 */
package com.dalvatra.boom.viewmodel

import androidx.databinding.ObservableBoolean
import com.dalvatra.boom.model.FeedbackHistoryRes
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.lib.net.NetClient
import com.dalvatra.lib.net.request.RequestParams

class FeedHistoryViewMode : BaseDialogViewModel() {

    val loading = ObservableBoolean(false)

    val history = mutableListOf<FeedbackHistoryRes>()

    fun loadHistory(block: (Boolean) -> Unit) {
        val request = RequestParams()
        request.put("size", 20)
        // On the first load the list is empty, so no cursor is sent.
        if (history.isNotEmpty()) {
            request.put("feedbackId", history.last().feedbackId)
        }
        NetClient.request(ApiEndpoint.FEEDBACK_HISTORY, request, FeedHistoryResponse(this, block))
    }
}
