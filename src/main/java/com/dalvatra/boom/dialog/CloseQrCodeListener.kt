/*
 * Handles the close-QR-code event for a cashier dialog by either re-querying order status or
 * dismissing the dialog.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

internal class CloseQrCodeListener(private val dialog: CashierDialog) :
    OperationEventManager.OperationEventListener {
    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        if (event == OperationEvent.CLOSE_QRCODE_DIALOG) {
            // Unregistered before the map is read, so the listener reacts only once, even when the
            // map is null.
            OperationEventManager.instance.unregisterListener(this)
            if (map != null) {
                // A non-zero order_status triggers another status query; zero dismisses the
                // dialog.
                if (map["order_status"] as Int != 0) {
                    CashierDialog.queryOrderStatusFor(dialog, 0, 1)
                } else {
                    dialog.dismiss()
                }
            }
        }
    }
}
