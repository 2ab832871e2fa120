/*
 * Wraps a purchase result callback. A result code of 1 first starts the view model's countdown;
 * then the wrapped callback runs, and its boolean is returned unchanged.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.model.CommonRes

internal class PurchaseResultCallback(private val purchaseVM: QRCodePurchaseVM,
                                      private val callBack: (CommonRes<Boolean>?, Int) -> Boolean) : (CommonRes<Boolean>?, Int) -> Boolean {
    override fun invoke(t: CommonRes<Boolean>?, resultCode: Int): Boolean {
        if (resultCode == 1) {
            purchaseVM.startCountdown()
        }

        return callBack(t, resultCode)
    }
}
