/*
 * Runs after the order parameters are checked. A failed BusinessCode goes back to the listener as
 * its JSON form with its code and message. Success stamps the purchase channel on the body and
 * continues the purchase.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.OrderBody

internal class OrderSubmitCallback(
    private val manager: BoomManager,
    private val listener: CommonListener<String>,
    private val purchaseChannel: Int,
) : Function2<BusinessCode, OrderBody?, Unit> {
    override fun invoke(businessCode: BusinessCode, body: OrderBody?) {
        if (businessCode != BusinessCode.SUCCESS_CODE) {
            listener.onResult(businessCode.jsonResult(),businessCode.code, businessCode.message)
        } else {
            // Success must come with a body; a null body throws IllegalArgumentException instead
            // of reaching the listener.
            if (body == null) {
                throw IllegalArgumentException("check params success but order body is null")
            }
            body.purchaseChannel = purchaseChannel

            // With a goodsId, the amount is fetched first by checkGoodsAndSetAmount; without one,
            // the body goes straight to createPayOrder.
            if (body.goodsId != null) {
                manager.checkGoodsAndSetAmount(body, listener)
            } else {
                PurchaseBusiness.createPayOrder(body, listener)
            }
        }
    }
}
