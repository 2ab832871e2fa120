/*
 * Waits for the prompt dialog's answer. On confirm it unregisters and passes true to the callback.
 * On cancel it unregisters and asks LoginStartupFlow to prompt again with the same policy and
 * callback.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.model.PrivacyPolicyRes
import com.dalvatra.boom.utils.ParamValidator

internal class PromptDialogListener(
  private val callback: (Boolean) -> Unit,
  private val privacyPolicyRes: PrivacyPolicyRes
) : OperationEventManager.OperationEventListener {
  override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
    // Events whose map fails checkParams(1, ...) are ignored, and the listener stays registered.
    if (!ParamValidator.instance.checkParams(1, map)) {
      return
    }
    if (event == OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM) {
      OperationEventManager.instance.unregisterListener(this)
      callback.invoke(true)
    } else if (event == OperationEvent.PROMPT_DIALOG_CLICK_CANCEL) {
      OperationEventManager.instance.unregisterListener(this)
      LoginStartupFlow.instance.promptPrivacy(privacyPolicyRes, callback)
    }
  }
}
