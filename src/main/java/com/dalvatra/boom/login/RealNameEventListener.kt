/*
 * Relays the real-name dialog's events back to the caller. START_REAL_NAME submits the entered
 * details. CLOSE_REAL_NAME and REAL_NAME_SUCCESS answer the caller with a business code and then
 * unregister. Any other event is ignored.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher

internal class RealNameEventListener(
  private val listener: CommonListener<String>
) :
  OperationEventManager.OperationEventListener {

  override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
    when (event) {
      OperationEvent.START_REAL_NAME -> {
        // Precondition: the map is non-null and holds both idCardNumber and realName as Strings.
        val idCardNumber = map!!["idCardNumber"] as String
        val realName = map["realName"] as String
        // Submitting does not unregister; the listener keeps waiting for a later close or success
        // event.
        RealNameAuthenticator.submitRealName(idCardNumber, realName)
      }

      OperationEvent.CLOSE_REAL_NAME -> {
        ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.USER_CLOSE_REAL_NAME_PAGE)
        OperationEventManager.instance.unregisterListener(this)
      }

      OperationEvent.REAL_NAME_SUCCESS -> {
        ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.REAL_NAME_SUCCESS)
        OperationEventManager.instance.unregisterListener(this)
      }

      else -> Unit
    }
  }
}
