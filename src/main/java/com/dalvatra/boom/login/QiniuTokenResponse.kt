/*
 * Adapts the network response for a Qiniu upload token to a CommonListener: a success passes the
 * whole CommonRes through ResultDispatcher, and a failure passes on the error model and the
 * throwable.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.QiniuTokenRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class QiniuTokenResponse<T>(
    private val listener: CommonListener<T>
): CommonResponse<QiniuTokenRes>() {

    override fun onSuccess(commonRes: CommonRes<QiniuTokenRes>) {
        ResultDispatcher.dispatchResult(listener, commonRes)
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        ResultDispatcher.dispatchErrorModel(listener, model, e)
    }
}
