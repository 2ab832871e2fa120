/*
 * Routes a click on a purchase channel to the cashier dialog. Choosing WX_H5 while the package
 * "com.tencent.mm" is not installed stops at a prompt or a toast. Every other case reaches
 * CashierDialog.selectPurchaseChannel.
 */
package com.dalvatra.boom.dialog

import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.dalvatra.boom.adapter.PurchaseChannelAdapter
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.helper.ToastHelper

/**
 * The listener used to dispatch "on channel clicked" event and forwards
 * the event to [CashierDialog.selectPurchaseChannel].
 */
class CashierChannelClickListener internal constructor(

        /**
         * The cashier dialog reference received from this listener.
         */
        private val dialog: CashierDialog
) : PurchaseChannelAdapter.OnChannelClickListener {

    override fun onChannelClick(view: View, channel: PurchaseChannel) {
        if (channel == PurchaseChannel.WX_H5 && !AppUtils.isAppInstalled("com.tencent.mm")) {
            dialog.channelAdapterFor?.let {
                // The dialog shows its own prompt only when the adapter also lists the WX scan
                // channel. With no such channel, or no adapter at all, a plain toast is shown
                // instead.
                if (it.containsWxScan()) {
                    dialog.showWxNotInstalledPromptFor()
                } else {
                    ToastHelper.showPlainToast(BusinessCode.WX_NOT_INSTALLED.message)
                }
            } ?: run {
                ToastHelper.showPlainToast(BusinessCode.WX_NOT_INSTALLED.message)
            }
            // The early return means WX_H5 is never selected while the app is missing.
            return
        }
        dialog.selectPurchaseChannel(channel)
    }
}
