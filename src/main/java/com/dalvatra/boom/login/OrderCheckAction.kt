/*
 * Function object that runs after the order parameters are checked. A non-success code goes
 * straight back to the listener with its JSON form. A success continues the purchase: through
 * goods validation when the order names a goods id, or through payment with a real-name check
 * otherwise.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.OrderBody

internal class OrderCheckAction(private val listener: CommonListener<String>) :
    (BusinessCode, OrderBody?) -> Unit {

    override fun invoke(businessCode: BusinessCode, orderBody: OrderBody?) {
        handleCheckResult(businessCode, orderBody)
    }

    private fun handleCheckResult(businessCode: BusinessCode, orderBody: OrderBody?) {
        if (businessCode != BusinessCode.SUCCESS_CODE) {
            listener.onResult(
                businessCode.jsonResult(),
                businessCode.code,
                businessCode.message
            )
        } else {
            // A success with no order body throws instead of reporting to the listener.
            if (orderBody == null) {
                throw IllegalArgumentException("check params success but order body is null")
            }
            val isTemplateGoodsPay = orderBody.goodsId != null
            if (isTemplateGoodsPay) {
                PurchaseBusiness.validateGoodsAndPurchase(orderBody, listener)
            } else {
                PurchaseBusiness.payWithRealNameCheck(orderBody, listener)
            }
        }
    }
}
