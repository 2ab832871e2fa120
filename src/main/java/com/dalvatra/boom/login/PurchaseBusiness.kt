/*
 * Drives the purchase flow: it turns game parameters into an OrderBody, checks goods prices on the
 * server and puts payment behind real-name or phone binding. It also opens the cashier, checks
 * recharge limits, creates orders, launches Alipay or an external page and polls order status.
 * Most steps hand off to a callback object that calls the next step, such as
 * validateGoodsAndPurchase to checkGoods to GoodsCheckListener to payWithRealNameCheck to
 * launchPayPage. Steps that show a dialog then register an OperationEventManager listener to
 * receive its events. The state shared between calls is pendingOrder and the single pollTask.
 */
package com.dalvatra.boom.login

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalvatra.boom.CommonManager
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.dialog.WebExternalLinkDialog
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.net.NetClient
import com.dalvatra.lib.net.request.RequestParams

/**
 * function:充值/支付服务
 */
internal object PurchaseBusiness {

    private const val TAG = "PurchaseBusiness"

    const val CODE_0 = 0

    const val CODE_1 = 1

    const val CODE_2 = 2

    const val CODE_3 = 3

    /**
     * 实名的情况下，记录用户当前选择的商品
     */
    var pendingOrder: OrderBody? = null

    /**
     * 轮询任务
     */
    private var pollTask: OrderPollTask? = null

    /**
     * 计费点拉起
     */
    internal fun payWithRealNameCheck(body: OrderBody, listener: CommonListener<String>) {
        // Mode 0 opens the cashier at once. Mode 1 first saves the order in pendingOrder and runs
        // the real-name or bind-phone page, whose results arrive in RealNameCallback. Any other
        // mode takes no action, and the listener is not called.
        val systemConfig = BoomRuntimeConfig.require().systemConfig
        val registerType = SharedUtils.getInt("registerType", 0)
        val isRealNameGuest = systemConfig.guestIdentity == 1
        val realNameListener = RealNameCallback(listener, systemConfig, body)
        when (systemConfig.payRealNameVerify) {
            0 -> {
                launchPayPage(body, listener)
            }
            1 -> {
                pendingOrder = body
                // Bind phone is chosen only when registerType is 1 and guestIdentity is not 1. An
                // unset registerType reads as 0 and goes to real-name.
                if (registerType != 1 || isRealNameGuest) {
                    RealNameAuthenticator.startRealName(realNameListener, 1)
                } else {
                    BindPhoneManager.startBindPhone(realNameListener, 1, false)
                }
            }
            else -> {}
        }
    }

    /**
     * 校验商品是否 购买
     * @param orderBody 计费点/充值
     * @param listener listener
     */
    internal fun validateGoodsAndPurchase(orderBody: OrderBody, listener: CommonListener<String>) {
        // goodsId must be non-null here, and the loading popup shown here is dismissed by
        // GoodsCheckListener.
        LoadingPopupHelper.showLoadingAt()
        val goodsId = orderBody.goodsId!!
        checkGoods(goodsId, GoodsCheckListener(orderBody, listener))
    }

    /**
     * 拉起收银台
     * @param orderBody body
     * @param listener listener
     */
    internal fun launchPayPage(orderBody: OrderBody?, listener: CommonListener<String>) {
        val argument = Bundle()
        // The order reaches the cashier dialog as a Serializable inside its argument bundle.
        argument.putSerializable("purchaseOrderBody", orderBody)
        DialogLauncher.showCashierDialog(argument)
        // The listener is registered after the dialog is shown, and CashierEventListener carries
        // the cashier's events back to the caller.
        OperationEventManager.registerListener(CashierEventListener(listener))
    }

    /**
     * 请求商品信息
     * @param goodsId id
     * @param listener 回调
     */
    fun <T> checkGoods(goodsId: String, listener: CommonListener<T>) {
        val requestParams = RequestParams()
        requestParams["goodsId"] = goodsId
        NetClient.request(
            ApiEndpoint.RECHARGE_GOODS_CHECK,
            requestParams,
            GoodsConfigResponse(listener)
        )
    }

    /***
     * 检测游戏传参是否合法，合法返回下单对象，非法返回错误码
     * 参数检查，检查完后生成订单，和检查返回订单信息转换为下单参数
     *
     * 下单参数
     * @param goodsId   商品id
     * @param goodsCount 商品数量
     * @param amount 支付金额Integer，单位分
     * @param body 支付body
     * @param cpOrderNo cp订单号
     * @param subject 订单描述
     * @param callBack 订单回调
     */
    fun buildOrder(
        goodsId: String?,
        goodsCount: Int,
        amount: Int?,
        body: String,
        cpOrderNo: String,
        subject: String,
        callBack: (BusinessCode, OrderBody?) -> Unit
    ) {
        // A second call under the purchase key within 1000 ms of the last one returns without
        // invoking callBack at all.
        if (!DebouncingUtils.isValid("purchase", 1000)) {
            ILogger.getLogger("BOOM").warn("purchase too much in same time! ignore")
            return
        }
        // The checks require that goodsId or amount is set and that body and cpOrderNo are
        // non-empty. Subject may be empty only when goodsId is set.
        if (goodsId == null && amount == null) {
            ILogger.getLogger(TAG).warn("goods id and amount are both null")
            callBack(BusinessCode.PARAMETER_INVALID, null)
            return
        }
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(cpOrderNo) ||
            (TextUtils.isEmpty(subject) && goodsId == null)
        ) {
            ILogger.getLogger(TAG)
                .warn("purchase body or cp order no. or subject is empty")
            callBack(BusinessCode.PARAMETER_INVALID, null)
            return
        }
        val orderBody: OrderBody =
            if (goodsId != null) {
                // Goods orders start with amount 0, which GoodsCheckListener later fills from the
                // server price. A goodsCount below 1 is rejected, so a count of 0 gives
                // PARAMETER_INVALID.
                val tmpOrderBody = OrderBody(0, body, cpOrderNo, goodsCount, goodsId, BoomRuntimeConfig.require().openId, 0, subject)
                if (goodsCount < 1) {
                    ILogger.getLogger(TAG)
                            .warn("purchase goods count invalid")
                    callBack(BusinessCode.PARAMETER_INVALID, null)
                    return
                }
                tmpOrderBody
            } else {
                // On the amount path goodsId stays null, and an amount of 0 or below yields
                // PURCHASE_AMOUNT_INVALID rather than PARAMETER_INVALID.
                if (amount!! <= 0) {
                    ILogger.getLogger(TAG)
                        .warn("purchase amount invalid")
                    callBack.invoke(BusinessCode.PURCHASE_AMOUNT_INVALID, null)
                    return
                }
                OrderBody(amount, body, cpOrderNo, goodsCount, null,BoomRuntimeConfig.require().openId, 0, subject)
            }
        callBack.invoke(BusinessCode.SUCCESS_CODE, orderBody)
    }

    /**
     * 下单
     * @param orderBody 下单参数
     * @param listener 回复回调
     */
    fun <T> createPayOrder(orderBody: OrderBody, listener: CommonListener<T>) {
        // This and checkRechargeLimitAndOpenCashier both send only the order amount to the
        // recharge check. They differ only in the callback that continues the flow.
        AccountApi.checkRecharge(orderBody.amount, RechargeLimitCallback(listener, orderBody))
    }

    /**
     * 创建订单
     */
    internal fun checkRechargeLimitAndOpenCashier(orderBody: OrderBody, listener: CommonListener<String>) {
        AccountApi.checkRecharge(orderBody.amount, PurchaseCheckCallback(listener, orderBody))
    }

    /**
     * 发起支付
     * @param goodsId   商品id
     * @param goodsCount 商品数量
     * @param amount 支付金额Integer，单位分
     * @param body 支付body
     * @param cpOrderNo cp订单号
     * @param subject 订单描述
     * @param listener 支付回调
     */
    fun startPurchase(
        goodsId: String?, goodsCount: Int, amount: Int?, body: String,
        cpOrderNo: String, subject: String, listener: CommonListener<String>
    ) {
        buildOrder(
            goodsId, goodsCount, amount,
            body, cpOrderNo, subject, OrderCheckAction(listener)
        )
    }

    /**
     * 获取WatchMan token后下单
     * @param orderBody 下单参数
     * @param listener 支付回调
     */
    fun <T> withWatchManToken(orderBody: OrderBody, listener: CommonListener<T>) {
        // The WatchMan token is fetched first and CreateOrderAction then creates the order; the
        // listener is handed to the token step as well.
        CommonManager.getWatchManTokenAndCatchException(
            listener, CreateOrderAction(
                orderBody, listener
            )
        )
    }

    /**
     * 提示弹框
     * @param title 标题
     * @param message 内容
     * @param listener 回调
     */
    internal fun showPromptDialog(
        title: String,
        message: String,
        listener: CommonListener<String>
    ) {
        val bundle = CommonPromptDialog.createArgument(
            4,
            title, message, 0x7
        )
        DialogLauncher.showCommonPromptDialog(bundle)
        // RechargeLimitPromptListener is registered with both the caller's listener and the
        // message shown in the dialog.
        OperationEventManager.registerListener(RechargeLimitPromptListener(listener, message))
    }

    /***
     * 拉起支付宝App支付
     * @param orderInfo 支付宝订单信息
     * @param listener 支付宝支付回调
     */
    fun startAliPay(orderInfo: String?, listener: CommonListener<String>) {
        // Null or empty order info is rejected with PARAMETER_INVALID before any thread work
        // starts.
        if (TextUtils.isEmpty(orderInfo)) {
            ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.PARAMETER_INVALID)
            return
        }
        // payV2 blocks until payment ends, so AliPayTask runs it on an IO thread and reports back
        // through its onSuccess.
        ThreadUtils.executeByIo(
            AliPayTask(
                orderInfo,
                listener
            )
        )
    }

    /**
     * 拉起外部链接网页
     * @param webUrl url
     * @param refererUrl referer url
     * @param complete 完成回调
     */
    fun openExternalLink(webUrl: String?, refererUrl: String?, complete: () -> Unit) {
        // Orientation 1 is passed for landscape and 2 otherwise. The complete callback is handed
        // to the H5PayCloseListener registered below.
        val orientation =
            if (ScreenUtils.isLandscape()) 1 else 2
        val argument: Bundle = WebExternalLinkDialog.getStartArgument(webUrl, refererUrl, orientation)
        DialogLauncher.showWebExternalLink(argument)
        OperationEventManager.registerListener(H5PayCloseListener(complete))
    }

    /**
     * 启动轮询查单
     * @param orderNo 订单号
     * @param delay 延迟时间
     * @param count 轮询次数
     * @param callBack 回调
     */
    fun startOrderPolling(orderNo: String, delay: Long = 0, count: Int = 1, callBack: (CommonRes<Boolean>?, Int) -> Boolean) {
        // 防止多次启动，先停止之前的
        cancelOrderPolling()
        // Only one poll task exists at a time, so starting a new one cancels and replaces the
        // previous task.
        pollTask = OrderPollTask(orderNo, delay, count, callBack)

        // The task runs on the main handler. The callback is invoked once right away with a null
        // response and 1, before any query result arrives.
        ThreadUtils.getMainHandler().post(pollTask!!)
        callBack.invoke(null, 1)
    }

    /**
     * 取消查单，释放资源
     */
    fun cancelOrderPolling() {
        pollTask?.let {
            // The cancelled flag lets holders of the task, such as the OrderQueryResponse it
            // created, see the cancellation. removeCallbacks drops any runs still queued.
            it.cancelled = true
            ThreadUtils.getMainHandler().removeCallbacks(pollTask!!)
            pollTask = null
        }
    }

    /**
     * Each run sends cpOrderNo to the order query endpoint and passes the task itself to
     * OrderQueryResponse. The response handler can then read delay, count, attempts, cancelled and
     * callBack, none of which run changes.
     */
    class OrderPollTask(
        val orderNo: String,
        val delay: Long = 0,
        val count: Int = 1,
        val callBack: (CommonRes<Boolean>?, Int) -> Boolean
    ) : Runnable {

        var attempts = 0

        var cancelled: Boolean = false


        override fun run() {
            val requestParams = RequestParams()
            requestParams["cpOrderNo"] = orderNo
            NetClient.request(
                ApiEndpoint.RECHARGE_ORDER_QUERY,
                requestParams,
                OrderQueryResponse(this)
            )
        }

    }
}
