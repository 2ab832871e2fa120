/*
 * Waits for a cashier session to end and forwards the result to the caller's listener. A user
 * close reports USER_CLOSE_PURCHASE, and a purchase success or failure forwards the CommonRes
 * stored in the event map. In both cases the listener unregisters itself before reporting, so
 * later events are not forwarded.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes

internal class CashierEventListener<T>(private val listener: CommonListener<T>) :
    OperationEventManager.OperationEventListener {

     override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        when (event) {
            // 主动关闭收银台
            OperationEvent.CLOSE_CASHIER_DIALOG -> {
                OperationEventManager.instance.unregisterListener(this)
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.USER_CLOSE_PURCHASE
                )
            }

            // 支付成功或失败
            OperationEvent.ORDER_PURCHASE_SUCCESS, OperationEvent.ORDER_PURCHASE_FAILED -> {
                OperationEventManager.instance.unregisterListener(this)
                // The map must be non-null; a missing key gives a null result, which is passed on
                // as it is.
                val purchaseResult = map!!["PurchaseResult"] as CommonRes<*>?
                ResultDispatcher.dispatchResult(listener, purchaseResult)
            }
            else -> Unit
        }
    }
}
