package com.dalvatra.boom.dialog

/**
 * Extract QR code url from arguments.
 */
internal class QRCodeUrlProvider(

        /**
         * The dialog whose arguments are read.
         */
        val dialog: QRCodeDialog
) : () -> String {

    override fun invoke(): String {
        // A missing url gives an empty string. Absent arguments throw.
        return dialog.arguments!!.getString("qrcode_url") ?: ""
    }
}
