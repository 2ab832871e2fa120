package com.dalvatra.boom.dialog

/**
 * Extract order amount from arguments.
 */
internal class QRCodeOrderAmountProvider(

        /**
         * The dialog whose arguments are read.
         */
        val dialog: QRCodeDialog
) : () -> Int {

    override fun invoke(): Int {
        // Throws if arguments are absent. A missing key reads as 0.
        return dialog.arguments!!.getInt("order_amount")
    }
}
