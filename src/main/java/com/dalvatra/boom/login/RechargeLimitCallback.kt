/*
 * Checks the recharge limit before payment and reports a blocked purchase as data instead of a
 * dialog. A non-zero code or a missing result gives PURCHASE_ORDER_CHECK_ERROR. Otherwise payment
 * continues through withWatchManToken.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.model.RechargeLimitRes

/**
 * 检查充值限制回调接口
 */
internal class RechargeLimitCallback<T>(
    private val listener: CommonListener<T>,
    private val orderBody: OrderBody,
) : CommonListener<CommonRes<RechargeLimitRes>> {

    override fun onResult(res: CommonRes<RechargeLimitRes>?, code: Int, message: String) {
        val rechargeLimitRes = res?.result
        // Unlike PurchaseCheckCallback, any non-zero code collapses into the same check error, and
        // the server message is dropped.
        if (code != 0 || res == null || rechargeLimitRes == null) {
            ResultDispatcher.dispatchCode(
                listener,
                BusinessCode.PURCHASE_ORDER_CHECK_ERROR.code,
                BusinessCode.PURCHASE_ORDER_CHECK_ERROR.message,
            )
        } else {
            // An active, unpassed limit is returned as PURCHASE_ORDER_CHECK_LIMIT, with the title
            // as message and the toast as result.
            if (rechargeLimitRes.limitSwitch == 1 && !rechargeLimitRes.pass) {
                val failRes = CommonRes<String>()
                failRes.code = BusinessCode.PURCHASE_ORDER_CHECK_LIMIT.code
                failRes.message = rechargeLimitRes.title
                failRes.result = rechargeLimitRes.toast
                ResultDispatcher.dispatchResult(listener, failRes)
            } else {
                PurchaseBusiness.withWatchManToken(orderBody, listener)
            }
        }
    }
}
