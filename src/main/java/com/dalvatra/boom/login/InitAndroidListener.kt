/*
 * Continues SDK init after the Android init call. A success code moves on to the channel config
 * step, and any other code fails the caller with INIT_FAILED_PACKAGE_SIGNATURE. When
 * offerInitRetry is on, a missing body or RETURN_DATA_ERROR goes to the stage 0 retry path first.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.Constants
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.inSuccessCode
import com.dalvatra.boom.model.CommonRes

internal class InitAndroidListener(
  private val listener: CommonListener<*>
) :
  CommonListener<CommonRes<Boolean>> {
  override fun onResult(
    res: CommonRes<Boolean>?,
    code: Int,
    message: String
  ) {
    // Same offerInitRetry rule as the system config step. Failure offers a stage 0 retry instead of
    // failing the caller.
    if ((res == null || code == BusinessCode.RETURN_DATA_ERROR.code) && Constants.offerInitRetry) {
      SdkInitializer.onInitFailure(code, 0, message, null)
      // Stage 0 makes RetryConfigListener call initAndroidSdk again, which wraps the same caller
      // in a new InitAndroidListener.
      SdkInitializer.notifyStage(listener, 0)
      return
    }
    if (code.inSuccessCode) {
      SdkInitializer.initChannelConfig(listener)
    } else {
      SdkInitializer.onInitFailure(code, BusinessCode.INIT_FAILED_PACKAGE_SIGNATURE.code, message, listener)
    }
  }
}
