/*
 * Handles the NetEase mobile-security SDK init result: it logs the code, stores under
 * isYDInitSuccess whether the code was 200, and records YI_DUN_INIT_ERROR with the message
 * otherwise.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.netease.mobsec.InitCallback

internal object NetMobSecInitCallback : InitCallback {
    override fun onResult(code: Int, msg: String?) {
        ILogger.getLogger("BOOM").debug("NetMobSecManager init code = $code,msg = $msg")
        SharedUtils.putBoolean("isYDInitSuccess", code == 200)
        if(code != 200){
            OperationEventManager.instance.
            recordOperationEvent(OperationEvent.YI_DUN_INIT_ERROR,
                OperationEventManager.instance.createEventMap(0, msg, false))
        }
    }
}
