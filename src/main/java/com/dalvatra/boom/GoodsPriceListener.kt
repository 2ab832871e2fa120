/*
 * Receives a goods price lookup and, on code 0, fills in the order amount and creates the pay
 * order for the same listener. A non-zero code forwards the lookup response unchanged, and a null
 * response passes code and message straight through.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.GoodsConfigRes
import com.dalvatra.boom.model.OrderBody

class GoodsPriceListener<T> internal constructor(
    private val body: OrderBody,
    private val listener: CommonListener<T>,
) : CommonListener<CommonRes<GoodsConfigRes>> {
    override fun onResult(res: CommonRes<GoodsConfigRes>?, code: Int, message: String) {
        if (res != null) {
            if (res.code == 0) {
                // For goodsType 0 the count is forced to 1 before pricing.
                if (res.result.goodsType == 0) {
                    body.goodsCount = 1
                }
                // The amount is unit price in fen times count: priceFen 600 with goodsCount 3
                // gives 1800.
                body.amount = res.result.priceFen * body.goodsCount
                PurchaseBusiness.createPayOrder(body, listener)
            } else {
                ResultDispatcher.dispatchResult(listener, res)
            }
        } else {
            listener.onResult(null, code, message)
        }
    }
}
