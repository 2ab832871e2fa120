/*
 * Decides, once the privacy policy fetch returns, whether the SDK may start. The callback's first
 * flag says whether initSdk ran, and the second says whether the user agreed in the dialog just
 * now. An already accepted policy starts the SDK without showing the dialog.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.inSuccessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.PrivacyPolicyRes
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

internal class PrivacyPolicyListener(
  private val callback: (Boolean, Boolean, BusinessCode) -> Unit
) : CommonListener<CommonRes<PrivacyPolicyRes>> {

  override fun onResult(
    res: CommonRes<PrivacyPolicyRes>?,
    code: Int,
    message: String
  ) {
    if (!code.inSuccessCode) {
      ILogger.getLogger("BOOM").error("init get privacy policy error, code: $code, message: $message")
      callback.invoke(false, false, BusinessCode.INIT_FAILED_FETCH_POLICY)
      return
    }
    // This point is reached only after the code passes inSuccessCode, and the body is assumed to
    // be present here.
    val privacyPolicyRes = res!!.result
    if (LoginStartupFlow.instance.hasAcceptedPolicy(privacyPolicyRes)) {
      LoginStartupFlow.instance.initSdk()
      callback.invoke(true, false, BusinessCode.SUCCESS_CODE)
    } else {
      // The callback is answered only later, from the dialog's result, and not within this call.
      LoginStartupFlow.instance.showPolicyDialog(privacyPolicyRes) { confirm ->
        if (confirm) {
          // The accepted version is saved before initSdk runs.
          SharedUtils.putString("privacyPolicyVersion", privacyPolicyRes.privacyPolicyVersion)
          LoginStartupFlow.instance.initSdk()
          callback.invoke(true, true, BusinessCode.SUCCESS_CODE)
        } else {
          // Declining stores no version and does not start the SDK, so the policy is not marked as
          // accepted.
          callback.invoke(false, false, BusinessCode.INIT_FAILED_NOT_AGREE_POLICY)
        }
      }
    }
  }
}
