package com.dalvatra.boom.dialog

import android.os.CountDownTimer
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dalvatra.boom.viewmodel.BaseDialogViewModel
import java.util.HashMap

/**
 * Base dialog that reports a running countdown to its view model.
 */
abstract class CountdownDialog<T : ViewDataBinding, P : BaseDialogViewModel> : BaseDialog<T, P>() {

    /**
     * The countdown timer, created on the first start.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Caches findViewById results per id. It is cleared when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A null entry is looked up again, so an id that isn't found is retried on each call.
        if (view == null) {
            // Returns null before the view exists or after it is destroyed.
            view = this.view ?: return null
            view = view.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Create the countdown timer running for [millis] milliseconds.
     */
    protected open fun startCountdown(millis: Long) {
        // The timer runs 1150 ms longer than the requested duration.
        val timerMillis = millis + 1150
        // For example, 60000 ms requested gives a 61150 ms timer. The first tick rounds to 61 s
        // and reports 60000.
        countDownTimer = CodeCountdownTimer(
                this, millis, timerMillis, 1000)
    }

    /**
     * Pass the remaining [millis] to the view model.
     */
    internal open fun updateCountdown(millis: Long) {
        viewModel?.onCountdown(millis)
    }

    /**
     * Notify the view model that the countdown finished.
     */
    internal open fun onCountdownFinished() {
        viewModel?.onDismiss()
    }

    /**
     * Restart the countdown.
     *
     * @param releaseSecs The countdown length in seconds; ignored when not positive.
     *                    The timer is created only on the first call.
     */
    internal open fun restartCountdown(releaseSecs: Int) {
        if (releaseSecs <= 0) {
            return
        }
        // Later calls keep the first duration whatever releaseSecs they pass.
        if (countDownTimer == null) {
            startCountdown(releaseSecs * 1000L)
        }
        // Cancelling first drops pending ticks of a running countdown, so it restarts from the
        // full duration.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }
}
