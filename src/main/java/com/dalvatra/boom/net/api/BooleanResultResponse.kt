/*
 * Parses a nullable Boolean result, shows its message through the base class, and then hands the
 * reply or the failure to the listener if one was given.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class BooleanResultResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<Boolean?>() {
    override fun onSuccess(res: CommonRes<Boolean?>) {
        super.onSuccess(res)
        // A null listener skips dispatch, but the message display in super.onSuccess has already
        // run.
        listener?.let {
            dispatchResult(listener, res)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        listener?.let {
            dispatchErrorModel(it, model, e)
        }
    }
}
