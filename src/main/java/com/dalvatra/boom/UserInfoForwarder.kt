/*
 * Forwards a user info response, with its code and message unchanged, to an optional listener
 * through ResultDispatcher.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.UserInfoRes

class UserInfoForwarder<T> internal constructor(
    private val listener: CommonListener<T>?,
) : CommonListener<CommonRes<UserInfoRes>> {
    override fun onResult(res: CommonRes<UserInfoRes>?, code: Int, message: String) {
        // With a null listener the response is dropped.
        listener?.let {
            ResultDispatcher.dispatchResult(it, res, code, message)
        }
    }
}
