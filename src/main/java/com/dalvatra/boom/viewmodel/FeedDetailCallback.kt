/*
 * Turns a feedback-detail network response into one nullable callback. The callback gets the
 * result only when the business code equals SUCCESS_CODE, and gets null for any other code or a
 * failure.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.FeedbackDetailRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class FeedDetailCallback(val callback: (FeedbackDetailRes?) -> Unit) :
    CommonResponse<FeedbackDetailRes>() {
    override fun onSuccess(commonRes: CommonRes<FeedbackDetailRes>) {
        super.onSuccess(commonRes)
        if (commonRes.code == BusinessCode.SUCCESS_CODE.code) {
            callback(commonRes.result)
        } else {
            callback(null)
        }
    }

    override fun onFailed(model: ErrorModel?, tr: Throwable?) {
        callback(null)
    }
}
