/*
 * Forwards the goods configuration reply to the given listener. A parsed response goes through
 * dispatchResult after the base class handling, and a failure goes through dispatchErrorModel; a
 * null listener is passed on as it is.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.GoodsConfigRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class GoodsConfigResponse<T> internal constructor(
        private val listener: CommonListener<T>?
) : CommonResponse<GoodsConfigRes>() {

    override fun onSuccess(commonRes: CommonRes<GoodsConfigRes>) {
        super.onSuccess(commonRes)

        dispatchResult(listener, commonRes)
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        dispatchErrorModel(listener, model, e)
    }
}
