/*
 * Shows a payment QR code for one order and waits for its payment result. Order details arrive in
 * the Bundle built by createArgument and are read lazily by provider objects on first use.
 * initData then sets up the view model, the channel icon and the QR bitmap, and starts status
 * polling with QRCodePaymentResultCallback. Closing or retrying stops polling, dismisses the
 * dialog and records the current orderStatus, and onDestroy stops polling again for any other way
 * out.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.SizeUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogQrcodeBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.QrCodeGenerator
import com.dalvatra.boom.viewmodel.QRCodePurchaseVM
import java.util.LinkedHashMap

class QRCodeDialog : BaseDialog<DialogQrcodeBinding, QRCodePurchaseVM>(), View.OnClickListener {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Starts at -1; whatever it holds when the user closes the dialog is what the close event
     * reports.
     */
    internal var orderStatus: Int = -1

    /**
     * Each lazy value is computed once by its provider on first access and then kept.
     */
    private val qrCodeSize: Int by lazy(QRCodeSizeProvider(this))

    private val purchaseChannel: PurchaseChannel by lazy(PurchaseChannelProvider(this))

    private val orderNo: String by lazy(OrderNoProvider(this))

    private val orderAmount: Int by lazy(QRCodeOrderAmountProvider(this))

    private val codeUrl: String by lazy(QRCodeUrlProvider(this))

    companion object {

        private const val PURCHASE_CHANNEL_KEY = "purchase_channel"

        private const val ORDER_AMOUNT_KEY = "order_amount"

        private const val QRCODE_URL_KEY = "qrcode_url"

        private const val ORDER_NO_KEY = "order_no"

        const val ORDER_STATUS_KEY = "order_status"

        // The keys are private, so this is the only place that writes arguments under the names
        // this class defines.
        fun createArgument(
            purchaseChannel: PurchaseChannel,
            orderNo: String,
            amount: Int,
            codeUrl: String
        ): Bundle {
            val argument = Bundle()
            argument.putSerializable(PURCHASE_CHANNEL_KEY, purchaseChannel)
            argument.putInt(ORDER_AMOUNT_KEY, amount)
            argument.putString(QRCODE_URL_KEY, codeUrl)
            argument.putString(ORDER_NO_KEY, orderNo)
            return argument
        }
    }

    override fun getDialogTag(): String = "QRCodePurchase"

    // Looks a view up once and keeps it until the view is destroyed
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            val root = getView() ?: return null
            cached = root.findViewById<View>(id)
            // A missing id caches null, which counts as a miss, so the lookup is simply retried
            // next time.
            viewCache!![id] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun setupViews() {
        binding.clickHandler = this
    }

    override fun getLayoutId(): Int = R.layout.dialog_qrcode

    override fun initData(savedInstanceState: Bundle?) {
        this.viewModel = QRCodePurchaseVM()
        this.viewModel.amount = orderAmount
        this.viewModel.channel = purchaseChannel
        binding.viewModel = this.viewModel
        // Only ALI_SC gets the Alipay icon; every other channel shows the WeChat icon.
        val icon = if (purchaseChannel === PurchaseChannel.ALI_SC) {
            R.mipmap.boom_ic_zfbpay_s
        } else {
            R.mipmap.boom_ic_wechatpay_s
        }
        binding.channelText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        val bitmap = QrCodeGenerator.instance.encodeQrCode(codeUrl, qrCodeSize, qrCodeSize)
        binding.boomQrcodeImage.setImageBitmap(bitmap)
        this.viewModel.queryPayStatus(orderNo, 3000, 20, QRCodePaymentResultCallback(this))
    }

    override fun setupWindow(window: Window) {
        window.setLayout(SizeUtils.dp2px(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.boom_qrcode_close,
            R.id.boom_qrcode_retry -> {
                // Both buttons end the same way: polling stops, the dialog closes and the close
                // event is recorded.
                this.viewModel.stop()
                this.dismiss()
                val eventMap = LinkedHashMap<String, Any>()
                eventMap[ORDER_STATUS_KEY] = orderStatus
                OperationEventManager.instance.recordOperationEvent(OperationEvent.CLOSE_QRCODE_DIALOG, eventMap)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing them keeps a recreated view
        // from being served stale ones.
        clearViewCache()
    }

    override fun onDestroy() {
        // Stopping here too covers dismissals that never went through onClick.
        this.viewModel.stop()
        super.onDestroy()
    }
}
