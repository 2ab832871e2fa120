/*
 * Handles the reply to an order-creation request. For a parsed response, it records a success or
 * failure operation event according to the response code, then passes the result to the action's
 * listener. On a request failure, it notifies that listener and reports the failure.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.dispatchErrorModel
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.CreateOrderRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.lib.net.model.ErrorModel

class CreateOrderResponse internal constructor(
        private val order: CreateOrderAction<*>
) : CommonResponse<CreateOrderRes>() {

    override fun onSuccess(commonRes: CommonRes<CreateOrderRes>) {
        super.onSuccess(commonRes)

        // Code 0 counts as success, and any other code is stored as the failure event's code.
        if (commonRes.code == 0)
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.CREATE_ORDER_SUCCESS,
                OperationEventManager.instance.createEventMap(0, null)
            )
        else OperationEventManager.instance.recordOperationEvent(
            OperationEvent.CREATE_ORDER_FAILURE,
            OperationEventManager.instance.createEventMap(commonRes.code, null)
        )

        dispatchResult(order.listener, commonRes)
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        dispatchErrorModel(order.listener, model, e)

        AccountApi.instance.reportFailure(model, e, OperationEvent.CREATE_ORDER_FAILURE)
    }

}
