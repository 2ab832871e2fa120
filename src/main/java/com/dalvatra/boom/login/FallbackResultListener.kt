/*
 * Runs the fallback on any nonzero code or a false result, and only for code 0 with a true result
 * shows the real-name dialog, which receives the fallback.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.CommonRes

class FallbackResultListener internal constructor(
        private val fallback: () -> Unit
) : CommonListener<CommonRes<Boolean>> {

    override fun onResult(result: CommonRes<Boolean>?, code: Int, reason: String) {
        if (code != 0) {
            fallback()
        } else {
            if (!result!!.result) {
                fallback()
            } else {
                LoginService.showRealNameDialog(fallback)
            }
        }
    }
}
