/*
 * Parses a UserInfoRes reply and passes it, or a failure, to the optional listener.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.UserInfoRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

class UserInfoResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<UserInfoRes>() {
        /**
         * super.onSuccess is not called, so a non-success code shows no toast or dialog and
         * reaches the listener only through dispatchResult.
         */
        override fun onSuccess(res: CommonRes<UserInfoRes>) {
        listener?.let {
            dispatchResult(listener, res)
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        listener?.let {
            dispatchErrorModel(listener, model, e)
        }
    }
}
