/*
 * Re-triggers the cashier dialog's order-status query whatever result, code or message arrives.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.callback.CommonListener

internal class PollResultListener(private val dialog: CashierDialog) :
    CommonListener<String> {
    override fun onResult(value: String?, code: Int, message: String) {
        CashierDialog.queryOrderStatusFor(dialog, 1000, 3)
    }

}
