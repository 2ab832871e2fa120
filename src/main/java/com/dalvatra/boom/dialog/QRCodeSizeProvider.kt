package com.dalvatra.boom.dialog

import com.dalvatra.boom.R

/**
 * Read the size of QR Code from resources.
 */
internal class QRCodeSizeProvider(

        /**
         * The dialog whose resources are read.
         */
        val dialog: QRCodeDialog
) : () -> Int {

    override fun invoke(): Int {
        // Rounded to whole pixels. Reading resources needs the dialog attached to a context.
        return dialog.resources.getDimensionPixelSize(R.dimen.qrcode_size)
    }
}
