/*
 * Requests one feedback item's details by id, sent as feedbackId. The caller receives the detail
 * object or null through FeedDetailCallback.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.model.FeedbackDetailRes
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.lib.net.NetClient
import com.dalvatra.lib.net.request.RequestParams

class FeedDetailViewModel : BaseDialogViewModel() {

    fun requestDetail(feedId: Long, callback: (FeedbackDetailRes?) -> Unit) {
        val param = RequestParams()
        param.put("feedbackId", feedId)
        NetClient.request(ApiEndpoint.FEEDBACK_DETAILS, param, FeedDetailCallback(callback))
    }
}
