/*
 * Handles a registration reply with a nullable String result. A success code saves registerType 0
 * to SharedUtils before the listener gets the reply, and failures go to the listener.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.net.model.ErrorModel

class RegisterResponse<T>(private val listener: CommonListener<T>?) :
    CommonResponse<String?>() {
        override fun onSuccess(res: CommonRes<String?>) {
        super.onSuccess(res)
        // Any other code leaves the stored registerType unchanged, while the message display and
        // dispatch still run.
        if (res.code == BusinessCode.SUCCESS_CODE.code) {
            SharedUtils.putInt("registerType", 0)
        }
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
