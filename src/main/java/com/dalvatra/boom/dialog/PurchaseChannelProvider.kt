package com.dalvatra.boom.dialog

import com.dalvatra.boom.enums.PurchaseChannel

/**
 * Extract purchase channel from arguments.
 */
internal class PurchaseChannelProvider(

        /**
         * The dialog whose arguments are read.
         */
        val dialog: QRCodeDialog
) : () -> PurchaseChannel {

    override fun invoke(): PurchaseChannel {
        // Throws if arguments are absent, or the value is missing or not a PurchaseChannel.
        return dialog.arguments!!.getSerializable("purchase_channel") as PurchaseChannel
    }
}
