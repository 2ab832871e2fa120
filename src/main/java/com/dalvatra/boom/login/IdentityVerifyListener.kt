/*
 * Handles the result of a real-name verification request. On a success code it sets the remind
 * flag, shows the server message as a toast and records REAL_NAME_SUCCESS. Any other code logs the
 * message and records REAL_NAME_FAILED.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.inSuccessCode
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

internal class IdentityVerifyListener : CommonListener<String> {
  override fun onResult(res: String?, code: Int, message: String) {
    if (code.inSuccessCode) {
      // The remind flag is written only on this success branch; a failure leaves the stored value
      // as it was.
      SharedUtils.putBoolean("hasRealNameAuthenticationRemind", true, SharedUtils.defaultPreferences)
      ToastHelper.showIndicatorToast(message, true)
      OperationEventManager.instance.recordOperationEvent(OperationEvent.REAL_NAME_SUCCESS)
    } else {
      ILogger.getLogger("BOOM").debug("identityVerify message is $message")
      OperationEventManager.instance.recordOperationEvent(OperationEvent.REAL_NAME_FAILED)
    }
  }
}
