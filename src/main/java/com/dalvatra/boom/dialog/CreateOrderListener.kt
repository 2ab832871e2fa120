/*
 * Handles the create-order response for one channel. The loading popup is always cleared first. A
 * response with code 0 is stored under "orderInfo" and passed to
 * CashierDialog.payWithCredentialFor. Any other outcome is logged and reported with a toast.
 */
package com.dalvatra.boom.dialog

import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.CreateOrderRes
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

/**
 * Receives the result of creating an order for the given channel.
 */
class CreateOrderListener internal constructor(
        private val dialog: CashierDialog,
        private val channel: PurchaseChannel
) : CommonListener<CommonRes<CreateOrderRes>> {

    /**
     * Use current order object to pay with credential if order is created.
     */
    override fun onResult(res: CommonRes<CreateOrderRes>?, errorCode: Int, message: String) {
        // The popup is hidden before either branch runs, so it closes on success and on failure
        // alike.
        LoadingPopupHelper.instance.cleanupOnMainThread()
        // Only a non-null response whose code is 0 counts as success. A null response or any other
        // code goes to the failure branch.
        res?.takeIf { it.code == 0 }?.let {
            // The order result is saved before payment starts.
            SharedUtils.instance.writeObject("orderInfo", it.result)
            dialog.payWithCredentialFor(channel, it.result)
        } ?: run {
            // The log records the dialog's cpOrderNo along with the error code and message from
            // the callback.
            ILogger.getLogger("BOOM").warn("failed to create order no.:" +
                    dialog.orderBody.cpOrderNo + ",code: " + errorCode + ", message: " + message)
            ToastHelper.showPlainToast(Utils.getApp().getString(R.string.toastOrderCreateError))
        }
    }
}
