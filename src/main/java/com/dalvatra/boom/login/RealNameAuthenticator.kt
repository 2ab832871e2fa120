/*
 * Starts real-name verification. startRealName shows a loading popup and first checks the
 * account's identity status through RealNameCheckListener. submitRealName sends the entered ID
 * number and name through LoginService, and IdentityVerifyListener handles the answer.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.boom.utils.LoadingPopupHelper

internal object RealNameAuthenticator {

  fun startRealName(
    businessCallback: CommonListener<String>,
    realNameScene: Int
  ) {
    // RealNameCheckListener clears this popup when the status answer arrives.
    LoadingPopupHelper.instance.showLoadingAt()
    //先调接口查询账号是否已实名
    AccountApi.instance.identityStatus(RealNameCheckListener(businessCallback, realNameScene))
  }

  fun submitRealName(
    idCardNumber: String,
    realName: String
  ) {
    sendRealNameRequest(
      idCardNumber, realName
    )
  }

  private fun sendRealNameRequest(
    idCardNumber: String,
    realName: String
  ) {
    // The caller's listener is not passed along; the outcome is reported through the operation
    // events that IdentityVerifyListener records.
    LoginService.instance.loginWithCredentials(idCardNumber, realName, IdentityVerifyListener())
  }
}
