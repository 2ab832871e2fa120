/*
 * One-shot retry hook for SDK init. On RETRY_REQUEST_CONFIG it unregisters itself and reruns the
 * failed stage with the same listener: 0 reruns Android init, 1 system config and 2 the privacy
 * policy fetch.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.OperationEvent

internal class RetryConfigListener(
  private val retryStep: Int,
  private val listener: CommonListener<*>
) :
  OperationEventManager.OperationEventListener {
  override fun onEvent(
    event: OperationEvent,
    map: Map<String, Any?>?
  ) {
    if (event == OperationEvent.RETRY_REQUEST_CONFIG) {
      // Unregistering before the rerun means a new failure registers a fresh listener instead of
      // firing this one again. A retryStep other than 0 to 2 still unregisters but reruns nothing.
      OperationEventManager.instance.unregisterListener(this)
      // 按失败的初始化阶段重新请求
      when (retryStep) {
        0 -> {
          SdkInitializer.initAndroidSdk(listener)
        }
        1 -> {
          SdkInitializer.initSystemConfig(listener)
        }
        2 -> {
          SdkInitializer.fetchPrivacyPolicy(listener)
        }
      }
    }
  }
}
