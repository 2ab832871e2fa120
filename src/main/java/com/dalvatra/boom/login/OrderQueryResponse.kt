/*
 * Handles one reply of a repeating order query, counting attempts on the shared poll task and
 * either reporting an outcome or reposting the task after its delay.
 */
package com.dalvatra.boom.login

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.showPlainToast
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.net.model.ErrorModel

/**
 * 购买-查询订单
 */
internal class OrderQueryResponse(private val poller: PurchaseBusiness.OrderPollTask) :
    CommonResponse<Boolean>() {

    override fun onSuccess(commonRes: CommonRes<Boolean>) {
        // Replies that arrive after the poll was cancelled are logged and dropped without counting
        // an attempt.
        if (poller.cancelled) {
            ILogger.getLogger("BOOM").warn("order query already canceled")
            return
        }
        super.onSuccess(commonRes)
        poller.attempts++
        if (commonRes.result == null) {
            poller.callBack(commonRes, 3)
            return
        }
        if (commonRes.code == 0 && commonRes.result == true) {
            // When callBack returns false, the success toast is shown here instead; the
            // PAY_SUCCESS event is recorded either way.
            if (!poller.callBack(commonRes, 0)) {
                val msg = Utils.getApp().getString(R.string.paySuccess)
                showPlainToast(msg)
            }
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.PAY_SUCCESS,
                OperationEventManager.instance.createEventMap(0, null)
            )
            return
        }

        // Example: with count 5, replies 1 to 4 without success repost the task, and the fifth
        // reports status 3.
        if (poller.attempts < poller.count) {
            ThreadUtils.getMainHandler().postDelayed(poller, poller.delay)
        } else {
            if (!poller.callBack(commonRes, 3)) {
                val msg = Utils.getApp().getString(R.string.payFailure)
                showPlainToast(msg)
            }
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        if (poller.cancelled) {
            ILogger.getLogger("BOOM").warn("order query already canceled")
            return
        }
        // A request failure counts an attempt and reports status 2 without reposting.
        poller.attempts++
        poller.callBack(null, 2)
    }

}
