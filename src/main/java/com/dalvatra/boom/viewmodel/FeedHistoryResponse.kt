/*
 * Handles the feedback history network response. On the success business code it appends the
 * returned records to the view model's history list and reports true. Any other code, or a failed
 * request, reports false and leaves the list unchanged.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.FeedbackHistoryRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class FeedHistoryResponse(private val viewModel: FeedHistoryViewMode,
                          private val callback: (Boolean) -> Unit) : CommonResponse<List<FeedbackHistoryRes>>() {
    override fun onSuccess(commonRes: CommonRes<List<FeedbackHistoryRes>>) {
        super.onSuccess(commonRes)
        if (commonRes.code == BusinessCode.SUCCESS_CODE.code) {
            val history = commonRes.result

            viewModel.history.addAll(history)
            // loading is set to true only when this page held at least 20 records: 20 records set
            // it to true, 7 set it to false.
            viewModel.loading.set(history.size >= 20)
            callback(true)
        } else {
            callback(false)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        callback(false)
    }
}
