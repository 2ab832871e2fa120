/*
 * When invoked, starts order polling for the stored cpOrderNo with the arguments 1000 and 3.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.CommonRes

internal class RetryOrderTask<T>(
    private val cpOrderNo: String,
    private val listener: CommonListener<T>,
) : Function0<Unit> {
    override fun invoke() {
        PurchaseBusiness.startOrderPolling(cpOrderNo, 1000, 3) { res: CommonRes<Boolean>?, code: Int ->
            if (code == 0 || code == 2 || code == 3) {
                ResultDispatcher.dispatchResult(listener, res)
            }
            // Results are forwarded only for codes 0, 2 and 3, and the callback returns true for
            // every code.
            true
        }
    }
}
