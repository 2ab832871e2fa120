/*
 * Turns a boolean result into a login outcome for the wrapped delegate: a success code finishes
 * login, a failure with a body goes to LoginService as an event, and a failure with no body
 * reaches the delegate as a plain code and reason.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.model.CommonRes

class BooleanResultListener<T> internal constructor(
    private val delegate: CommonListener<T>
) : CommonListener<CommonRes<Boolean>> {

    override fun onResult(result: CommonRes<Boolean>?, code: Int, reason: String) {
        if (SpanHelper.isSuccessCode(code)) {
            LoginManager.finishLogin(delegate)
        } else if (result != null) {
            LoginService.dispatchEvent(code, reason, delegate)
        } else ResultDispatcher.dispatchCode(delegate, code, reason)
    }
}
