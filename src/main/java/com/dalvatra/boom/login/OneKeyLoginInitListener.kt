/*
 * Receives the one-key login SDK's init result. Any code other than 1022 is recorded as a
 * SHANYAN_INIT_ERROR event with the SDK message. A forced phone-info fetch runs either way.
 */
package com.dalvatra.boom.login

import com.chuanglan.shanyan_sdk.listener.InitListener
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.lib.log.ILogger

/**
 * 创蓝初始化结果监听器
 */
internal object OneKeyLoginInitListener : InitListener {

    override fun getInitStatus(code: Int, result: String?) {
        ILogger.getLogger("BOOM").debug("OneKeyLoginManager init code = $code,result = $result")
        if (code != 1022) {
            // 记录创蓝初始化异常事件
            OperationEventManager.recordOperationEvent(
                OperationEvent.SHANYAN_INIT_ERROR,
                OperationEventManager.createEventMap(0, result, false)
            )
        }
        // The fetch runs even after an init error and passes no callback, so nothing waits on its
        // result here.
        OneKeyLoginHelper.fetchPhoneInfo(true)
    }
}
