package com.dalvatra.boom.login

import com.dalvatra.boom.Constants
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.inSuccessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.SystemConfigRes

internal class SystemConfigListener(
  private val listener: CommonListener<*>
) :
  CommonListener<CommonRes<SystemConfigRes>> {
  override fun onResult(
    res: CommonRes<SystemConfigRes>?,
    code: Int,
    message: String
  ) {
    // With Constants.offerInitRetry, a missing body or RETURN_DATA_ERROR records the failure without a
    // listener and offers a stage 1 retry instead of failing the caller.
    if ((res == null || code == BusinessCode.RETURN_DATA_ERROR.code) && Constants.offerInitRetry) {
      SdkInitializer.onInitFailure(code, 0, message, null)
      SdkInitializer.notifyStage(listener, 1)
      return
    }
    if (code.inSuccessCode) {
      // A success code is taken to carry a body, so res!! throws if it does not.
      SdkInitializer.handleSystemConfig(res!!, listener)
    } else {
      SdkInitializer.onInitFailure(code, BusinessCode.INIT_FAILED_GET_CONFIG.code, message, listener)
    }
  }
}
