/*
 * Handles a reply whose result is a nullable Boolean. The base class shows any server message,
 * then the reply, or an error on failure, goes to the listener.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class BooleanCallbackResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<Boolean?>() {
        override fun onSuccess(res: CommonRes<Boolean?>) {
        super.onSuccess(res)
        // With a null listener, the reply is still parsed and its message shown, but nothing is
        // dispatched.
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
