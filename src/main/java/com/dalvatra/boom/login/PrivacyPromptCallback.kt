/*
 * Listens for the user's choice on the privacy prompt dialog. Confirm unregisters the listener and
 * reopens the privacy policy dialog with the same policy and callback. Cancel unregisters it and
 * reports false. Unmatched events leave it registered.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.model.PrivacyPolicyRes
import com.dalvatra.boom.utils.ParamValidator

/**
 * 隐私政策对话框事件监听器
 * 处理用户对隐私政策提示对话框的操作
 *
 * @param policy 隐私政策
 * @param callback 隐私政策结果回调
 */
internal class PrivacyPromptCallback(
    private val policy: PrivacyPolicyRes,
    private val callback: (Boolean) -> Unit,
) : OperationEventManager.OperationEventListener {
    override fun onEvent(
        event: OperationEvent,
        map: Map<String, Any?>?,
    ) {
        // Events whose map fails ParamValidator.matchesPromptCode(1, map) are ignored before the
        // event type is checked, so they leave the listener registered.
        if (!ParamValidator.matchesPromptCode(1, map)) return
        when (event) {
            OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM -> {
                // 用户选择继续，继续后续流程
                OperationEventManager.unregisterListener(this)
                LoginStartupFlow.showPolicyDialog(policy, callback)
            }
            OperationEvent.PROMPT_DIALOG_CLICK_CANCEL -> {
                // 用户选择退出，直接退出
                OperationEventManager.unregisterListener(this)
                callback(false)
            }
            else -> {
                // do nothing
            }
        }
    }
}
