package com.dalvatra.boom.dialog

/**
 * Extract order no. from arguments.
 */
internal class OrderNoProvider(

        /**
         * The dialog whose arguments are read.
         */
        val dialog: QRCodeDialog
) : () -> String {

    override fun invoke(): String {
        // A missing key gives an empty string. Absent arguments throw.
        return dialog.arguments!!.getString("order_no") ?: ""
    }
}
