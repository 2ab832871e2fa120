/*
 * Shows a bottom-sheet checkout with an order's price and product name, lists the configured
 * payment channels and carries the chosen channel through to payment. initData reads the OrderBody
 * from the launch arguments, fills the header and builds the channel list. applyViewState then
 * shows one of four panels: channel list, channels closed, network error or order confirmation.
 * When a channel is picked, selectPurchaseChannel either reuses a stored order with the same CP
 * order number and channel or requests a new one. payWithCredential then starts an app payment, an
 * external link or a QR-code dialog by the channel's ordinal, and results come back through order
 * polling that onDestroy cancels.
 */
package com.dalvatra.boom.dialog

import android.animation.ObjectAnimator
import android.app.FragmentManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.PurchaseChannelAdapter
import com.dalvatra.boom.databinding.DialogCashierBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.CreateOrderRes
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.boom.viewmodel.BaseDialogViewModel

/**
 * 收银台，支付弹窗
 */
class CashierDialog : BaseDialog<DialogCashierBinding, BaseDialogViewModel>(), View.OnClickListener {

    companion object {
        // 渠道开放界面
        const val STATE_CHANNEL_OPEN = 0

        // 渠道未开放界面
        const val STATE_CHANNEL_CLOSED = 1

        // 网络错误
        const val STATE_NETWORK_ERROR = 2

        // 确认订单界面
        const val STATE_ORDER_CONFIRM = 3

        /**
         * Passes straight through to the private queryOrderStatus, so callers outside the instance
         * must supply both the interval and the count.
         */
        fun queryOrderStatusFor(dialog: CashierDialog, intervalMillis: Long, times: Int) = dialog.queryOrderStatus(intervalMillis, times)

        /**
         * Passes straight through to the private applyViewState; any value other than the four
         * STATE constants changes nothing.
         */
        fun applyViewStateFor(dialog: CashierDialog, state: Int) = dialog.applyViewState(state)
    }

    private val mBinding get() = binding
    /**
     * These internal accessors expose private members to other code in the same module without
     * widening their own visibility.
     */
    internal val channelAdapterFor get() = channelAdapter
    internal fun showWxNotInstalledPromptFor() = showWxNotInstalledPrompt()
    internal fun payWithCredentialFor(channel: PurchaseChannel, orderInfoRes: CreateOrderRes) = payWithCredential(channel, orderInfoRes)

    private var channelAdapter: PurchaseChannelAdapter? = null
    /**
     * Created on first access and reused afterwards; bindOrderAndChannels reads its notice text
     * and channel list from it.
     */
    private val systemConfig by lazy(SystemConfigProvider)
    /**
     * The first access throws if the launch arguments lack an OrderBody. bindOrderAndChannels reads it
     * during initData, so a missing argument fails when the dialog is set up.
     */
    internal val orderBody by lazy(PurchaseOrderBodyArgument(this))

    open override fun getDialogStyle(): Int {
        return R.style.BottomSheetDialog
    }

    override fun getDialogTag(): String {
        return "CashierDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cashier
    }

    /**
     * The view model is created and bound before bindOrderAndChannels, which fills the views and
     * creates channelAdapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewModel = BaseDialogViewModel()
        mBinding.setViewModel(viewModel)
        bindOrderAndChannels()
    }

    override fun setupViews() {
        mBinding.ivBack.setOnClickListener(this)
        mBinding.tvHelp.setOnClickListener(this)
        mBinding.includeOrderConfirm.btnBackGame.setOnClickListener(this)
        mBinding.includeNetworkError.btnRetry.setOnClickListener(this)
        mBinding.includePurchaseChannelClosed.btnBackGame.setOnClickListener(this)
        // 为列表条目点击监听器
        channelAdapter?.setOnChannelClickListener(CashierChannelClickListener(this))
    }

    private fun bindOrderAndChannels() {
        //获取用户昵称
        val nickName =
            SharedUtils.getString(
                "nickName",
                ""
            )
        // The price shown comes from priceYuan(), while other parts of the class pass the order's
        // raw amount on as fen.
        mBinding.tvAmount.text = orderBody.priceYuan()
        mBinding.tvProductName.text = orderBody.subject
        // TextUtils.isEmpty treats null and "" alike, so the notice group is hidden in both cases.
        mBinding.noticeGroup.visibility = if (TextUtils.isEmpty(systemConfig.purchaseNotice)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mBinding.tvNoticeContent.text = systemConfig.purchaseNotice
        mBinding.tvPhoneNumber.text = nickName
        // The channel list is copied with toMutableList, so the adapter holds its own list rather
        // than the config's.
        channelAdapter = PurchaseChannelAdapter(Utils.getApp(), systemConfig.purchaseChannel.toMutableList())
        // In landscape the channels are laid out two per row; in portrait they form a single
        // vertical list.
        val layoutMgr = if (ScreenUtils.isLandscape()) {
            // 横屏时
            GridLayoutManager(Utils.getApp(), 2)
        } else {
            // 竖屏时
            LinearLayoutManager(activity)
        }
        mBinding.rvPurchaseChannel.layoutManager = layoutMgr
        mBinding.rvPurchaseChannel.isNestedScrollingEnabled = false
        mBinding.rvPurchaseChannel.adapter = channelAdapter
        // An empty channel list goes straight to the closed panel, so the list is never shown with
        // no entries.
        applyViewState(if (systemConfig.purchaseChannel.isEmpty()) STATE_CHANNEL_CLOSED else STATE_CHANNEL_OPEN)
    }

    override fun setupWindow(window: Window) {
        // Anchored at the bottom; in landscape it also fills the height and appears full screen.
        window.setGravity(Gravity.BOTTOM)
        // 横屏时显示全屏，竖屏时高度自适应
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (ScreenUtils.isLandscape()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The open event is recorded only after super.show has run.
        super.show(manager, tag)
        // 打开收银台
        OperationEventManager.instance.recordOperationEvent(
            OperationEvent.CASHIER_CLICK,
            OperationEventManager.instance.createEventMap(
                0,
                "cashier click"
            )
        )
    }

    private fun showWxNotInstalledPrompt() {
        val args = CommonPromptDialog.createArgument(
            5,
            content = R.string.wx_app_not_installed,
            promptCode = 5
        )
        // The listener registered below records CLICK_STRIP_COPY again, with the order amount,
        // each time it receives that event.
        DialogLauncher.showCommonPromptDialog(args)
        // 这里注册监听，让用户点击复制按钮时，做下统计
        val listener = object : SimpleOperationEventListener(OperationEvent.CLICK_STRIP_COPY) {
            override fun onOperationEvent(event: OperationEvent, args: EventArgs?) {
                super.onOperationEvent(event, args)
                //点击复制按钮
                OperationEventManager.instance.recordOperationEvent(
                    OperationEvent.CLICK_STRIP_COPY,
                    OperationEventManager.instance.createEventMap(
                        orderBody.amount,
                        "click copy button"
                    )
                )
            }
        }
        OperationEventManager.instance.registerListener(listener)

    }

    /**
     * 设置显示哪个paymentGroup
     */
    private fun applyViewState(state: Int) {
        // The first three branches leave ivBack as it is. STATE_ORDER_CONFIRM hides it and starts
        // the logo animation, so on that panel only btnBackGame closes the dialog.
        when (state) {
            STATE_CHANNEL_OPEN -> {
                mBinding.purchaseChannelGroup.visibility = View.VISIBLE
                mBinding.includePurchaseChannelClosed.clChannelClosed.visibility = View.GONE
                mBinding.includeNetworkError.clNetworkError.visibility = View.GONE
                mBinding.includeOrderConfirm.clConfirmOrder.visibility = View.GONE
            }
            STATE_CHANNEL_CLOSED -> {
                mBinding.purchaseChannelGroup.visibility = View.GONE
                mBinding.includePurchaseChannelClosed.clChannelClosed.visibility = View.VISIBLE
                mBinding.includeNetworkError.clNetworkError.visibility = View.GONE
                mBinding.includeOrderConfirm.clConfirmOrder.visibility = View.GONE
            }
            STATE_NETWORK_ERROR -> {
                mBinding.purchaseChannelGroup.visibility = View.GONE
                mBinding.includePurchaseChannelClosed.clChannelClosed.visibility = View.GONE
                mBinding.includeNetworkError.clNetworkError.visibility = View.VISIBLE
                mBinding.includeOrderConfirm.clConfirmOrder.visibility = View.GONE
            }
            STATE_ORDER_CONFIRM -> {
                mBinding.purchaseChannelGroup.visibility = View.GONE
                mBinding.includePurchaseChannelClosed.clChannelClosed.visibility = View.GONE
                mBinding.includeNetworkError.clNetworkError.visibility = View.GONE
                mBinding.includeOrderConfirm.clConfirmOrder.visibility = View.VISIBLE
                mBinding.ivBack.visibility = View.GONE
                // 同时开启一个转动的动画
                startRotationAnimation()
            }
        }
    }

    /**
     * 开始旋转过渡动画
     */
    private fun startRotationAnimation() {
        val ivLogo = mBinding.includeOrderConfirm.ivLogo
        val animator =
            ObjectAnimator.ofFloat(ivLogo, "rotation", 0f, 0f, 180f, 180f, 180f, 360f, 360f)
        animator.duration = 4000
        // -1 is ObjectAnimator's infinite repeat, so the animation runs until it is stopped or the
        // view goes away.
        animator.repeatCount = -1
        animator.start()
    }

    /**
     * 用户选择了某个支付渠道后调用
     */
    fun selectPurchaseChannel(purchaseChannel: PurchaseChannel) {
        // 如果已有订单
        val orderInfo =
            SharedUtils.readObject("orderInfo") as CreateOrderRes?
        if (orderInfo != null && orderInfo.order != null
            && orderInfo.order!!.cpOrderNo == orderBody.cpOrderNo
            && orderInfo.order!!.purchaseChannel == purchaseChannel.code
        ) {
            // 相同支付渠道，且CP订单号一样，直接调支付
            payWithCredential(purchaseChannel, orderInfo)
        } else { // 如果没有订单或者订单支付渠道变了，重新请求
            // The chosen channel is written into the shared orderBody, so the new order request
            // carries it. A later reuse check compares the stored order's channel with the channel
            // passed in.
            orderBody.purchaseChannel = purchaseChannel.code
            // The loading popup is shown over the dialog's root view while the order request is
            // running.
            LoadingPopupHelper.showLoadingAt(mBinding.root)
            PurchaseBusiness.withWatchManToken(
                orderBody,
                CreateOrderListener(this, purchaseChannel)
            )
        }
    }

    /**
     * 调用不同渠道的支付，按渠道序号选择所用的支付凭证
     */
    private fun payWithCredential(channel: PurchaseChannel, orderInfoRes: CreateOrderRes) {
        // Each branch reads a different credential field. Example: ordinal 0 uses orderString, 2
        // uses mwebUrl and redirectUrl, 3 and 5 use codeUrl, and 4 and 6 use qrCode; any other
        // ordinal does nothing.
        when (channel.ordinal) {
            0 -> {
                // 使用orderString调起支付
                PurchaseBusiness.startAliPay(
                    orderInfoRes.credential?.orderString,
                    PollResultListener(this)
                )
            }
            2 -> {
                // H5支付
                PurchaseBusiness.openExternalLink(
                    orderInfoRes.credential?.mwebUrl,
                    orderInfoRes.credential?.redirectUrl,
                    CashierPollAction(this)
                )
            }
            3, 5 -> {
                // 使用codeUrl显示二维码
                val isMock = orderInfoRes.credential?.mockScPay ?: false
                // With a mock credential no QR code is shown. Instead polling checks the order up
                // to 20 times, 3000 ms apart, which takes about a minute.
                if (isMock) {
                    queryOrderStatus(3000, 20)
                    return
                }
                // Both !! operators throw if the response lacks an order or a credential.
                showQrCodeDialog(channel, orderBody.cpOrderNo, orderInfoRes.order!!.amount, orderInfoRes.credential!!.codeUrl)
            }
            4, 6 -> {
                // 使用qrCode显示二维码
                val isMock = orderInfoRes.credential?.mockScPay ?: false
                if (isMock) {
                    queryOrderStatus(3000, 20)
                    return
                }
                showQrCodeDialog(channel,
                    orderBody.cpOrderNo,
                    orderInfoRes.order!!.amount,
                    orderInfoRes.credential!!.qrCode)
            }
            else -> {
            }
        }
    }

    /**
     * 查询派点状态
     */
    private fun queryOrderStatus(intervalMillis: Long, times: Int = 3) {
        // Polls by the CP order number from orderBody, not by any number in the payment response.
        // PurchaseResultHandler receives the outcome.
        PurchaseBusiness.startOrderPolling(
            orderBody.cpOrderNo,
            intervalMillis,
            times,
            PurchaseResultHandler(this)
        )
    }

    /**
     * 显示二维码对话框
     */
    private fun showQrCodeDialog(
        purchaseChannel: PurchaseChannel,
        orderNo: String,
        priceFen: Int,
        qrCodeUrl: String?
    ) {
        // A null or empty URL shows a toast and opens no dialog. Past this check the !! below
        // always sees a non-empty string.
        if (TextUtils.isEmpty(qrCodeUrl)) {
            ToastHelper.showPlainToast(Utils.getApp().getString(R.string.orderCodeUrlIsEmpty))
            return
        }
        val bundle = QRCodeDialog.createArgument(
            purchaseChannel,
            orderNo,
            priceFen,
            qrCodeUrl!!
        )
        DialogLauncher.showDialog("QRCodePurchase", bundle)
        // A new CloseQrCodeListener is registered each time a QR dialog is opened.
        OperationEventManager.instance.registerListener(CloseQrCodeListener(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_help -> DialogLauncher.showRechargeHelpDialog()
            // btn_back_game is the id in both the order-confirm and the channel-closed panels, so
            // either button closes the checkout and records the close event.
            R.id.iv_back, R.id.btn_back_game -> {
                // 关闭收银台
                OperationEventManager.instance.recordOperationEvent(
                    OperationEvent.CLOSE_CASHIER_DIALOG
                )
                dismiss()
            }
            // Retry from the network-error panel polls 3 times, 2000 ms apart, instead of creating
            // a new order.
            R.id.btn_retry -> queryOrderStatus(2000, 3)
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Polling is cancelled here so results stop arriving once the dialog is destroyed.
        PurchaseBusiness.cancelOrderPolling()
        mBinding.includeOrderConfirm.ivLogo.clearAnimation()
    }

}
