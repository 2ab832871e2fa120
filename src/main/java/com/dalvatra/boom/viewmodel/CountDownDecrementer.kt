/*
 * Rx tick action that lowers the view model's countdownSeconds by one on each emission and ignores
 * the emitted value.
 */
package com.dalvatra.boom.viewmodel

import rx.functions.Action1

internal class CountDownDecrementer(private val purchaseVM: QRCodePurchaseVM) : Action1<Long?> {
    override fun call(t: Long?) {
        purchaseVM.countdownSeconds.set(purchaseVM.countdownSeconds.get() - 1)
    }
}
