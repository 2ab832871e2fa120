/*
 * Forwards a nullable Boolean reply or failure to the optional listener without calling
 * super.onSuccess.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class BooleanWithoutBaseResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<Boolean?>() {
    /**
     * Because super.onSuccess is not called, no toast or dialog is shown for non-success codes.
     */
    override fun onSuccess(res: CommonRes<Boolean?>) {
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
