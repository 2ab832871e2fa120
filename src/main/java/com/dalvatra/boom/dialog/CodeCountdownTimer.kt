package com.dalvatra.boom.dialog

import android.os.CountDownTimer
import kotlin.math.roundToLong

/**
 * Countdown timer that reports its ticks to a [CountdownDialog].
 */
class CodeCountdownTimer internal constructor(

        /**
         * The countdown dialog owner.
         */
        private val owner: CountdownDialog<*, *>,

        /**
         * The total duration in milliseconds.
         */
        private val totalMillis: Long,

        /**
         * The duration of the timer in milliseconds.
         */
        millisInFuture: Long,

        /**
         * The interval along the way to receive #onTick callbacks
         */
        countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds to whole seconds, then reports one second less. For example, 4960 ms left gives 5
        // s, which reports 4000 ms.
        val nextSeconds = (millisUntilFinished.toDouble() / 1000).roundToLong()
        var reportedMillis = nextSeconds * 1000 - 1000
        // Never reports less than 1000 ms, so the last ticks show 1000 until onFinish.
        if (reportedMillis <= 0) {
            reportedMillis = 1000
            owner.updateCountdown(reportedMillis)
        } else {
            owner.updateCountdown(reportedMillis)
        }
    }

    override fun onFinish() {
        owner.onCountdownFinished()
    }
}
