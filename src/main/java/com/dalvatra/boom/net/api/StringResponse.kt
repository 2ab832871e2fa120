/*
 * Handles a nullable String result: the base class shows any non-success message, then the reply
 * or the failure is passed to the listener, if one is set.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class StringResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<String?>() {
        override fun onSuccess(res: CommonRes<String?>) {
        super.onSuccess(res)
        // Without a listener, only the parsing and message display take effect.
        listener?.let {
            dispatchResult(it, res)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        listener?.let {
            dispatchErrorModel(it, model, e)
        }
    }
}
