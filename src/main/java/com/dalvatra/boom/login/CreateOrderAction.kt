/*
 * Sends the order body to the recharge order creation endpoint when invoked, and
 * CreateOrderResponse reads listener back from this action to deliver the outcome.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.CreateOrderRes
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.lib.net.NetClient

/**
 * 创建充值订单
 */
internal class CreateOrderAction<T>(
        private val orderBody: OrderBody,
        internal val listener: CommonListener<T>?
) : () -> Unit {

    override fun invoke() {
        NetClient.requestWithBody(
                ApiEndpoint.RECHARGE_ORDER_CREATE_V3,
                orderBody.toParamBody(),
                CreateOrderResponse(this)
        )
    }

}
