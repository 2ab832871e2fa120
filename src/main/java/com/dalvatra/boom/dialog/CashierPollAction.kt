/*
 * Re-runs the cashier dialog's order-status query each time it is invoked.
 */
package com.dalvatra.boom.dialog

internal class CashierPollAction(private val dialog: CashierDialog) : Function0<Unit> {
    override fun invoke() {
        CashierDialog.queryOrderStatusFor(dialog, 1000, 3)
    }
}
