/*
 * Response handler for a nullable Boolean result: super.onSuccess shows the server message, after
 * which success and failure are both forwarded to the optional listener.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class BooleanResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<Boolean?>() {
        override fun onSuccess(res: CommonRes<Boolean?>) {
        super.onSuccess(res)
        // The listener's type argument T is not tied to Boolean; dispatchResult receives the whole
        // CommonRes.
        listener?.let {
            dispatchResult(it, res)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        listener?.let {
            dispatchErrorModel(it, model,e)
        }
    }
}
