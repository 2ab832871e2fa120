/*
 * Maps a purchase result code to the cashier dialog's next step. It either dismisses the dialog
 * and records a success or failure event, or switches the dialog to another view state.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.CommonRes

internal class PurchaseResultHandler(private val dialog: CashierDialog) :
    Function2<CommonRes<Boolean>?, Int, Boolean> {
    override fun invoke(res: CommonRes<Boolean>?, resultCode: Int): Boolean {
        // Code 0 succeeds and 3 fails, and both attach the raw response. Code 1 returns to order
        // confirmation, 2 shows the network error state, and any other code does nothing.
        when (resultCode) {
            0 -> {
                dialog.dismiss()
                OperationEventManager.instance
                    .recordOperationEvent(
                        OperationEvent.ORDER_PURCHASE_SUCCESS,
                        LinkedHashMap<String, Any?>().apply {
                            put("PurchaseResult", res)
                        })
            }
            1 -> CashierDialog.applyViewStateFor(dialog, CashierDialog.STATE_ORDER_CONFIRM)
            2 -> CashierDialog.applyViewStateFor(dialog, CashierDialog.STATE_NETWORK_ERROR)
            3 -> {
                dialog.dismiss()
                OperationEventManager.instance
                    .recordOperationEvent(
                        OperationEvent.ORDER_PURCHASE_FAILED,
                        LinkedHashMap<String, Any?>().apply {
                            put("PurchaseResult", res)
                        })
            }
        }
        // Returns false for every code.
        return false
    }
}
