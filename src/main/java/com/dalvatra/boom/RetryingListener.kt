/*
 * Uses the arrival of any String result as the trigger to start order polling for orderNo, without
 * reading the incoming result, code or message.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.CommonRes

class RetryingListener<T> internal constructor(
    private val orderNo: String,
    private val listener: CommonListener<T>?,
) : CommonListener<String> {
    override fun onResult(result: String?, code: Int, message: String) {
        // Polling results are forwarded only for codes 0, 2 and 3, and the callback returns true
        // in every case.
        PurchaseBusiness.startOrderPolling(orderNo, 1000, 3) { result: CommonRes<Boolean>?, code: Int ->
            if (code == 0 || code == 2 || code == 3) {
                ResultDispatcher.dispatchResult(listener, result)
            }
            true
        }
    }
}
