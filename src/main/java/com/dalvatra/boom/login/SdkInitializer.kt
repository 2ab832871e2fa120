/*
 * Drives the SDK init chain and its failure handling. Android init passes through
 * InitAndroidListener to the channel config step. System config passes through
 * SystemConfigListener to handleSystemConfig, which may start Yidun and then reports success. A
 * failure either answers the caller through failInit, or goes through notifyStage, which shows the
 * network error dialog and registers a RetryConfigListener to rerun stage 0, 1 or 2. Success sets
 * initLevel in the runtime config to 2, and a failure dispatched to the caller sets it to 0.
 */
package com.dalvatra.boom.login

import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.CommonManager
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.library.NetMobSecManager
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.lib.net.NetClient
import com.dalvatra.lib.net.request.RequestParams

internal object SdkInitializer {

  /**
   * Stage numbers match RetryConfigListener's retryStep: 0 is Android init, 1 system config and 2
   * the privacy policy fetch.
   */
  private const val STAGE_FIRST = 0

  private const val STAGE_SECOND = 1

  private const val STAGE_THIRD = 2

  fun <T> fetchPrivacyPolicy(listener: CommonListener<T>) {
    val requestParam = RequestParams().apply {
      put("appId", Constants.appId)
      put("phoneType", 1.toString())
    }
    // PrivacyPolicyResponse stores and dispatches the policy, or offers a stage 2 retry on
    // failure.
    NetClient.request(ApiEndpoint.PRIVACY_POLICY, requestParam, PrivacyPolicyResponse(listener))
  }

  /**
   * Does the same as initAndroidSdk, but keeps the listener's type parameter.
   */
  fun <T> initAndroid(listener: CommonListener<T>) {
    startAndroidInit(listener)
  }

  fun initChannelConfig(listener: CommonListener<*>) {
    fetchChannelConfig(listener)
  }

  /**
   * The caller gets no answer here; it is answered only when the retried stage finishes.
   */
  fun notifyStage(listener: CommonListener<*>, step: Int) {
    runStage(listener, step)
  }

  fun handleSystemConfig(res: CommonRes<SystemConfigRes>, listener: CommonListener<*>) {
    checkYidunMode(res, listener)
  }

  fun onInitFailure(
    code: Int,
    businessCode: Int,
    message: String,
    listener: CommonListener<*>?
  ) {
    failInit(code, businessCode, message, listener)
  }

  fun initSystemConfig(listener: CommonListener<*>) {
    fetchSystemConfig(listener)
  }

  fun initAndroidSdk(listener: CommonListener<*>) {
    startAndroidInit(listener)
  }

  private fun runStage(listener: CommonListener<*>, step: Int) {
    // Each call registers a new RetryConfigListener, and that listener removes itself when the
    // retry event arrives.
    DialogLauncher.showNetworkErrorDialog()
    OperationEventManager.instance.registerListener(RetryConfigListener(step, listener))
  }

  private fun checkYidunMode(res: CommonRes<SystemConfigRes>, listener: CommonListener<*>) {
    // Example: yidunMode 0 starts NetMobSecManager before success is reported; any other value
    // skips it.
    if (res.result.yidunMode == 0) {
      // yidunMode 为 0 时初始化易盾
      NetMobSecManager.get().init(Utils.getApp(), NetMobSecInitCallback)
    }
    // Runs right after the Yidun init call returns, without waiting for NetMobSecInitCallback, so
    // success is reported in either case.
    onInitSuccess(listener)
  }

  private fun failInit(
    code: Int,
    businessCode: Int,
    message: String,
    listener: CommonListener<*>?
  ) {
    // A null listener, as passed by the offerInitRetry path, skips the initLevel reset and the dispatch.
    // The INIT_FAILURE event is recorded in both cases.
    if (listener != null) {
      // A failure the caller sees resets initLevel to 0 before businessCode and the server message
      // are dispatched.
      BoomRuntimeConfig.require().initLevel = 0
      ResultDispatcher.dispatchCode(listener, businessCode, message)
    }
    // The event map carries the raw server code, not businessCode.
    OperationEventManager.instance.recordOperationEvent(
      OperationEvent.INIT_FAILURE,
      OperationEventManager.instance.createEventMap(code, message, false)
    )
  }

  private fun fetchChannelConfig(listener: CommonListener<*>) {
    // Uses the channel from BoomRuntimeConfig and wraps the same caller in AfterCheckCallback.
    LoginService.instance.loginWithChannel(
      BoomRuntimeConfig.channel,
      AfterCheckCallback(listener)
    )
  }

  private fun fetchSystemConfig(listener: CommonListener<*>) {
    AccountApi.instance.initConfig(SystemConfigListener(listener))
  }

  private fun startAndroidInit(listener: CommonListener<*>) {
    CommonManager.initAndroid(InitAndroidListener(listener))
  }

  private fun onInitSuccess(listener: CommonListener<*>) {
    // initLevel is set to 2 before dispatch, so init already counts as complete when the listener
    // runs.
    BoomRuntimeConfig.require().initLevel = 2
    ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.SUCCESS_CODE)
    OperationEventManager.instance.recordOperationEvent(
      OperationEvent.INIT_SUCCESS,
      OperationEventManager.instance.createEventMap(BusinessCode.SUCCESS_CODE.code, null, false)
    )
  }
}
