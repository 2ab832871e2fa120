/*
 * Backs a QR-code payment view. It formats the amount, runs a once-per-second countdown starting
 * from countdownSeconds, and hands order status polling to PurchaseBusiness. stop unsubscribes the
 * timer and cancels polling.
 */
package com.dalvatra.boom.viewmodel

import androidx.databinding.ObservableInt
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.CommonRes
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class QRCodePurchaseVM : BaseDialogViewModel() {

    var channel: PurchaseChannel? = null
    var amount: Int? = null
    var timer: Subscription? = null
    val countdownSeconds = ObservableInt(60)

    fun getAmountText(): String {
        // amount is in hundredths, so 1999 shows as 19.99 and null shows 0.00.
        return String.format("%.2f", (amount ?: 0) / 100F)
    }

    internal fun resetPayment() {
        PurchaseBusiness.cancelOrderPolling()
    }

    internal fun startCountdown() {
        // Cancels any earlier countdown so repeated calls never run two timers.
        timer?.unsubscribe()
        // The first tick fires immediately and then once per second; RemainingCountFilter decides
        // when it ends, and the decrement and completion run on the main thread.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .takeWhile(RemainingCountFilter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CountDownDecrementer(this),
                CountDownErrorLogger,
                CountDownCompleteAction(this)
            )
    }

    fun stop() {
        timer?.unsubscribe()
        resetPayment()
    }


    fun queryPayStatus(orderNo: String, delay: Long, times: Int, callBack: (CommonRes<Boolean>?, Int) -> Boolean) {
        PurchaseBusiness.startOrderPolling(orderNo, delay, times, PurchaseResultCallback(this, callBack))
    }
}
