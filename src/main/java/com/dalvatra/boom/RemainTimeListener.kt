/*
 * Receives a CommonRes<Boolean> result and, when a listener was given, hands it together with the
 * code and message to ResultDispatcher.dispatchResult. The internal constructor limits creation to
 * this module.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes

class RemainTimeListener<T> internal constructor(
    private val listener: CommonListener<T>?,
) : CommonListener<CommonRes<Boolean>> {
    /**
     * Passes res, code and message on unchanged. With a null listener the result is dropped.
     */
    override fun onResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        listener?.let {
            ResultDispatcher.dispatchResult(it, res, code, message)
        }
    }
}
