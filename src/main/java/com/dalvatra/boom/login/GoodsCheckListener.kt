/*
 * Handles the goods check response by filling the order's amount and subject from the server's
 * price and goods name. It then hands the order to the real-name check that comes before payment.
 * Error responses go straight to the caller's listener.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.GoodsConfigRes
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.helper.ResultDispatcher

class GoodsCheckListener(
    private val orderBody: OrderBody,
    private val listener: CommonListener<String>
) : CommonListener<CommonRes<GoodsConfigRes>> {

    override fun onResult(res: CommonRes<GoodsConfigRes>?, code: Int, msg: String) {
        // The loading popup is dismissed on every outcome, including errors and a null response.
        LoadingPopupHelper.cleanupOnMainThread()
        if (res != null) {
            if (res.code == 0) {
                // For goodsType 0 the count is forced to 1. With priceFen 600 and a requested
                // count of 3, this gives amount 600 and subject name*1, while other types give
                // 1800 and name*3.
                if (res.result.goodsType == 0) {
                    orderBody.goodsCount = 1
                }
                // 商品金额，按数量总额
                orderBody.amount = res.result.priceFen * orderBody.goodsCount
                // 商品名称
                orderBody.subject = res.result.goodsName + "*" + orderBody.goodsCount
                PurchaseBusiness.payWithRealNameCheck(orderBody, listener)
            } else {
                ResultDispatcher.dispatchResult(listener, res)
            }
        } else {
            // A null response forwards the transport code and message with no data.
            listener.onResult(null, code, msg)
        }
    }

}
