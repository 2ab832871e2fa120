/*
 * Rx completion action for the purchase countdown: it logs under the BOOM tag, then resets the
 * payment on the view model.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.lib.log.ILogger
import rx.functions.Action0

internal class CountDownCompleteAction(private val purchaseVM: QRCodePurchaseVM) : Action0 {
    override fun call() {
        ILogger.getLogger("BOOM").debug("count down complete")
        purchaseVM.resetPayment()
    }
}
