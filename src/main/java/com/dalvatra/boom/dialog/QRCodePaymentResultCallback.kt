package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.CommonRes

/**
 * Call to notify the payment result and update the state of QR code
 * dialog.
 */
internal class QRCodePaymentResultCallback(
        private val dialog: QRCodeDialog
) : (CommonRes<Boolean>?, Int) -> Boolean {

    override fun invoke(res: CommonRes<Boolean>?, status: Int): Boolean {
        // Update the order status of the dialog.
        dialog.orderStatus = status
        // Returned to the caller. True means querying the order should stop.
        var shouldStopQuery = false
        // Any status other than 3 and 0 only updates the dialog and keeps querying.
        when (status) {
            3 -> {
                shouldStopQuery = true
            }

            // Status 0: close this dialog and report the purchase result.
            0 -> {
                dialog.dismiss()
                OperationEventManager.instance.recordOperationEvent(
                        OperationEvent.CLOSE_QRCODE_DIALOG,
                        mutableMapOf("order_status" to status))
                // Recorded after the close event, so listeners receive the close before the
                // purchase success.
                OperationEventManager.instance.recordOperationEvent(
                        OperationEvent.ORDER_PURCHASE_SUCCESS,
                        mutableMapOf("PurchaseResult" to res))
            }
        }
        return shouldStopQuery
    }
}
