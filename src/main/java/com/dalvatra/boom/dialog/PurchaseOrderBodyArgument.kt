/*
 * Reads the order body stored as a serializable argument under "purchaseOrderBody" in the cashier
 * dialog's arguments.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.model.OrderBody

internal class PurchaseOrderBodyArgument(private val dialog: CashierDialog) :
    Function0<OrderBody> {
    override fun invoke(): OrderBody {
        return dialog.arguments!!.getSerializable("purchaseOrderBody") as OrderBody
    }
}
