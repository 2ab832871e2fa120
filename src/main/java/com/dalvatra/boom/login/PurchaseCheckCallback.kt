/*
 * Handles the recharge-limit check that comes before payment. A missing response or result reports
 * PURCHASE_ORDER_CHECK_ERROR. Code 0 shows the limit prompt or opens the pay page, and any other
 * code forwards the original response.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.model.RechargeLimitRes

/**
 * 检查充值限制回调接口,受限时弹出提示,否则继续支付流程
 */
class PurchaseCheckCallback(
    private val listener: CommonListener<String>,
    private val orderBody: OrderBody,
) : CommonListener<CommonRes<RechargeLimitRes>> {

    override fun onResult(res: CommonRes<RechargeLimitRes>?, code: Int, message: String) {
        val rechargeLimitRes = res?.result
        if (res == null || rechargeLimitRes == null) {
            ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.PURCHASE_ORDER_CHECK_ERROR)
        } else {
            if (code == 0) {
                val rechargeLimit = rechargeLimitRes.limitSwitch == 1
                // A limit blocks payment only when limitSwitch is 1 and pass is false; for
                // example, limitSwitch 1 with pass true still opens the pay page.
                if (rechargeLimit && !rechargeLimitRes.pass) {
                    // Title and toast must be non-null here, or !! throws.
                    PurchaseBusiness.showPromptDialog(
                        rechargeLimitRes.title!!,
                        rechargeLimitRes.toast!!,
                        listener
                    )
                } else {
                    PurchaseBusiness.launchPayPage(orderBody, listener)
                }
            } else {
                // 错误码时走原响应
                ResultDispatcher.dispatchResult(listener, res, code, message)
            }
        }
    }
}
