/*
 * Handles the identity status answer that starts the real-name flow. It hides the loading popup
 * first. A nonzero code forwards the raw response, a true result reports
 * ACCOUNT_ALREADY_REAL_NAME, and a false result opens the verification dialog with the scene in
 * its bundle.
 */
package com.dalvatra.boom.login

import android.os.Bundle
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.utils.LoadingPopupHelper

internal class RealNameCheckListener(
  private val listener: CommonListener<String>,
  private val realNameScene: Int
) :
  CommonListener<CommonRes<Boolean>> {
  override fun onResult(
    res: CommonRes<Boolean>?,
    code: Int,
    message: String
  ) {
    LoadingPopupHelper.instance.cleanupOnMainThread()
    // Only code 0 counts as success here, rather than the inSuccessCode check used by the other
    // listeners.
    if (code != 0) {
      //请求接口失败直接走公共回传
      ResultDispatcher.dispatchResult(listener, res)
    } else {
      // When the code is 0, the body is assumed to be present.
      val result: Boolean = res!!.result
      if (result) {
        //账号已实名认证
        ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.ACCOUNT_ALREADY_REAL_NAME)
      } else {
        val bundle = Bundle()
        bundle.putInt("realNameVerifyScene", realNameScene)
        // Not yet verified: the dialog takes over, and the caller is answered later through
        // RealNameEventListener. It stays registered until CLOSE_REAL_NAME or REAL_NAME_SUCCESS.
        OperationEventManager.instance.registerListener(RealNameEventListener(listener))
        // The event listener is registered before the dialog opens, so it is already in place for
        // the dialog's first event.
        DialogLauncher.showRealNameAuthenticationDialog(bundle)
      }
    }
  }
}
