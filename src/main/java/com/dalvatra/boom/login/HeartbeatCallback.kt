/*
 * Receives each heartbeat reply and keeps the loop going. It routes account error codes to a
 * logout prompt or to the app's listener.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.isAccountErrorCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.Constants

class HeartbeatCallback internal constructor() : CommonListener<CommonRes<Boolean>> {
    override fun onResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        // Posts the next check first, so the loop continues even for a null reply or an error
        // code.
        AntiAddictionTimer.handler?.delaySend(AntiAddictionTimer.MSG_CHECK, AntiAddictionTimer.intervalSeconds * 1000)
        if (res != null) {
            AntiAddictionTimer.loopCount = 0

            if (isAccountErrorCode(code)) {
                if (Constants.showUIEnabled) {
                    AntiAddictionTimer.dispatchPrompt(res, code, message)
                } else {
                    AntiAddictionTimer.dispatchListenerResult(res, code, message)
                }
            }
        }
    }

}
