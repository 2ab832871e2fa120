/*
 * Sets a nickname: on a success code it saves the masked constructor nickname and a registerType
 * of 0 to SharedUtils, then passes the reply to the listener. Failures go to the listener.
 */
package com.dalvatra.boom.net.api

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.net.model.ErrorModel

class NicknameResponse<T>(
    private val nickName: String,
    private val listener: CommonListener<T>?
) :
    CommonResponse<String?>() {
        override fun onSuccess(res: CommonRes<String?>) {
        super.onSuccess(res)
        if (res.code == BusinessCode.SUCCESS_CODE.code) {
            // The saved value comes from the nickname given to the constructor, not from the
            // reply.
            SharedUtils.putString("nickName", AndroidIdUtils.maskPhone(nickName))
            SharedUtils.putInt("registerType", 0)
        }
        // Storage happens whether or not a listener was given.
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
