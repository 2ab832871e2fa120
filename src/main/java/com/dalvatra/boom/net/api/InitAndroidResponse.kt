/*
 * InitAndroidResponse forwards the init result or the error to a non-null listener, so it needs no
 * null checks. Unlike most responses here, it does not call the base onSuccess.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

internal class InitAndroidResponse<T>(private val listener: CommonListener<T>) :
    CommonResponse<Boolean>() {

    override fun onSuccess(commonRes: CommonRes<Boolean>) {
        ResultDispatcher.dispatchResult(listener, commonRes)
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        ResultDispatcher.dispatchErrorModel(listener, model, e)
    }
}
