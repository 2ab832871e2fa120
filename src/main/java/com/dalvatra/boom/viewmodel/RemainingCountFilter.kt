/*
 * Rx filter that passes ticks while countdownSeconds is zero or above, whatever the tick value.
 */
package com.dalvatra.boom.viewmodel

import rx.functions.Func1

internal class RemainingCountFilter(private val purchaseVM: QRCodePurchaseVM) : Func1<Long?, Boolean> {
    override fun call(t: Long?): Boolean {
        return purchaseVM.countdownSeconds.get() >= 0
    }
}
