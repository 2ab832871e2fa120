/*
 * Holds one shared manager whose methods let the app run init, identity checks, anti-addiction
 * timing, phone info, login, account and purchase calls. Each public method either hands straight
 * off to a login, account or purchase component, or first checks its input or the runtime config
 * level. When a check fails, the method reports a BusinessCode through ResultDispatcher and
 * returns. Results reach the caller through its CommonListener, often wrapped in an adapter
 * object. Four login entry points refuse to run unless BoomRuntimeConfig's level is 2. Purchases
 * go from a public overload, through the private purchase checks, into
 * PurchaseBusiness.buildOrder.
 */
package com.dalvatra.boom

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.login.AntiAddictionTimer
import com.dalvatra.boom.login.LoginManager
import com.dalvatra.boom.login.LoginService
import com.dalvatra.boom.login.OneKeyLoginHelper
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.login.LoginTokenGateway
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.net.api.AccountApi

class BoomManager : BoomSdkBase(false) {

    companion object {
        // 双重检查锁 懒加载单例
        @Volatile
        private var instance: BoomManager? = null

        /**
         * getInstance creates the instance when it is missing, so get() can unwrap its result with
         * !!.
         */
        @Synchronized
        fun get(): BoomManager = getInstance()!!

        @JvmStatic
        fun getInstance(): BoomManager? {
            if (null == instance) {
                synchronized(BoomManager::class.java) {
                    if (null == instance) {
                        instance = BoomManager()
                    }
                }
            }
            return instance
        }

        /**
         * Replaces the shared instance. Passing null makes the next getInstance or get call build
         * a new BoomManager.
         */
        @JvmStatic
        fun setInstance(boomManager: BoomManager?) {
            instance = boomManager
        }
    }

    //=== SDK 初始化====================================

    /**
     * 初始化
     */
    fun init(context: Application, appId: String, key: String, sandbox: Boolean = false, listener:CommonListener<String>) {
        // Passes the fixed channel "boom"; the UI manager's init takes the channel from its caller
        // instead.
        boomInit(context, appId, key, "boom", sandbox, listener)
    }

    //=== SDK 功能====================================

    /**
     * 身份认证
     */
    fun identityVerify(idCardNumber: String?, realName: String?, listener: CommonListener<String>?) {
        LoginService.instance.loginWithCredentials(idCardNumber, realName, listener)
    }

    /**
     * 查询身份认证状态
     */
    @Throws(Exception::class)
    fun identityStatus(listener: CommonListener<String>?) {
        LoginService.instance.fetchSessionState(listener)
    }

    /**
     * Restarts the anti-addiction heartbeat by cancelling before scheduling. The order matters:
     * scheduling first would let the cancel undo the new schedule.
     */
    fun antiAddictionStatistics() {
        AntiAddictionTimer.instance.cancelHeartbeat()
        AntiAddictionTimer.instance.scheduleHeartbeat()
    }

    fun antiAddictionRemainTime(listener: CommonListener<String>?) {
        AccountApi.instance.remainAntiAddiction(RemainTimeListener(listener))
    }

    fun getPhoneInfo(listener: CommonListener<String>) {
        // The phone info arrives through PhoneNumberPrefetchCallback, which wraps the caller's
        // listener.
        OneKeyLoginHelper.instance.fetchPhoneInfo(false, PhoneNumberPrefetchCallback(listener))
    }

    /**
     * 手机号是否发生变化
     */
    fun phoneChange(listener: CommonListener<String>) = LoginTokenGateway.checkPhoneChangeWithCode(listener)

    @Throws(Exception::class)
    fun closeAccount(listener: CommonListener<String>?) = AccountApi.instance.logout(listener)

    /**
     * An empty goodsId is rejected locally with PARAMETER_INVALID, so no goods check is sent. Any
     * non-empty id, even one of only spaces, goes on to PurchaseBusiness.checkGoods.
     */
    fun checkGoodsId(goodsId: String, listener: CommonListener<String>) {
        if (goodsId.isEmpty()) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.PARAMETER_INVALID
            )
            return
        }
        PurchaseBusiness.checkGoods(goodsId, listener)
    }

    /**
     * 购买游戏道具
     */
    fun purchase(
        goodsId: String,
        goodsCount: Int,
        body: String,
        cpOrderNo: String,
        subject: String,
        purchaseChannel: Int,
        listener: CommonListener<String>
    ) {
        // Goods-based overload: amount is null, while goodsId and goodsCount are passed as given.
        purchase(
            goodsId,
            goodsCount,
            null,
            body,
            cpOrderNo,
            subject,
            purchaseChannel,
            listener
        )
    }

    fun purchase(
        amount: Int,
        body: String,
        cpOrderNo: String,
        subject: String,
        purchaseChannel: Int,
        listener: CommonListener<String>
    ) {
        // Amount-based overload: goodsId is null and goodsCount is fixed at 1, so the order is one
        // unit of the given amount.
        purchase(
            null,
            1,
            amount,
            body,
            cpOrderNo,
            subject,
            purchaseChannel,
            listener
        )
    }

    /**
     * The orderBody must carry a goodsId; for an amount-only order the !! throws
     * NullPointerException before any request. GoodsPriceListener gets the goods check result
     * together with the same orderBody and the caller's listener.
     */
    internal fun checkGoodsAndSetAmount(
        orderBody: OrderBody,
        listener: CommonListener<String>
    ) {
        val goodsId = orderBody.goodsId
        PurchaseBusiness.checkGoods(goodsId!!, GoodsPriceListener(orderBody, listener))
    }

    /**
     * 微信H5 支付
     */
    fun wxH5Pay(
        cpOrderNo: String,
        mwebUrl: String?,
        redirectUrl: String,
        listener: CommonListener<String>
    ){
        // mwebUrl may be null and is passed through unchanged. RetryOrderTask keeps cpOrderNo and
        // the listener for the result of the external page.
        PurchaseBusiness.openExternalLink(
            mwebUrl,
            redirectUrl,
            RetryOrderTask(cpOrderNo, listener)
        )
    }

    fun aliPay(
        cpOrderNo: String,
        orderInfo: String,
        listener: CommonListener<String>
    ) {
        // RetryingListener keeps cpOrderNo alongside the caller's listener for the payment result.
        PurchaseBusiness.startAliPay(orderInfo, RetryingListener(cpOrderNo, listener))
    }

    /**
     * 购买游戏道具
     *
     * @purchaseChannel 购买通道
     */
    private fun purchase(
        goodsId: String?,
        goodsCount: Int,
        amount: Int?,
        body: String,
        cpOrderNo: String,
        subject: String,
        purchaseChannel: Int,
        listener: CommonListener<String>
    ) {
        // Only four channel codes pass: ALI_SC, WX_SC, WX_H5 and ALI_APP. Any other int ends with
        // PURCHASE_CHANNEL_UNSUPPORTED before an order is built.
        if (purchaseChannel != PurchaseChannel.ALI_SC.code && purchaseChannel != PurchaseChannel.WX_SC.code && purchaseChannel != PurchaseChannel.WX_H5.code && purchaseChannel != PurchaseChannel.ALI_APP.code) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.PURCHASE_CHANNEL_UNSUPPORTED
            )
            return
        }
        if (purchaseChannel == PurchaseChannel.WX_H5.code) {
            // WX_H5 also needs the package com.tencent.mm installed; without it, WX_NOT_INSTALLED
            // is reported. The other three channels skip this check.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.WX_NOT_INSTALLED
                )
                return
            }
        }
        // OrderSubmitCallback gets this manager, the listener and the channel, so the step after
        // order building can depend on the channel checked above.
        PurchaseBusiness.buildOrder(
            goodsId,
            goodsCount,
            amount,
            body,
            cpOrderNo,
            subject,
            OrderSubmitCallback(this, listener, purchaseChannel)
        )
    }

    fun guestLogin(listener: CommonListener<String>) {
        // Any level other than 2 reports LOGIN_FAILED_NOT_INIT and stops there. The INVOKE_LOGIN
        // event is then not recorded either.
        if (BoomRuntimeConfig.require().level != 2) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.LOGIN_FAILED_NOT_INIT
            )
            return
        }
        // invokeLogin runs before the actual login call, so the heartbeat is already cancelled and
        // the event already recorded when LoginManager starts.
        invokeLogin()
        LoginManager.instance.guestLogin(listener)
    }

    /**
     * 手机号+验证码登录
     */
    fun phoneLogin(
        phoneNumber: String,
        verificationCode: String,
        listener: CommonListener<String>
    ) {
        if (BoomRuntimeConfig.require().level != 2) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.LOGIN_FAILED_NOT_INIT
            )
            return
        }
        invokeLogin()
        LoginManager.instance.phoneLogin(listener, phoneNumber, verificationCode)
    }

    /**
     * 自动登录
     */
    fun login(listener: CommonListener<String>) {
        if (BoomRuntimeConfig.require().level != 2) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.LOGIN_FAILED_NOT_INIT
            )
            return
        }
        invokeLogin()
        LoginManager.instance.autoLogin(listener)
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(listener: CommonListener<String>) {
        if (BoomRuntimeConfig.require().level != 2) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.LOGIN_FAILED_NOT_INIT
            )
            return
        }
        invokeLogin()
        // The one-key auth result arrives through OneKeyLoginListener, which wraps the caller's
        // listener.
        OneKeyLoginManager.getInstance().loginAuth(OneKeyLoginListener(listener))
    }

    /**
     * 游客一键绑定手机号
     */
    fun guestOneKeyBound(listener: CommonListener<String>) {
        // Unlike oneKeyLogin, this binding path neither checks the config level nor calls
        // invokeLogin. The auth result goes to OneKeyLoginAuthListener.
        OneKeyLoginManager.getInstance().loginAuth(OneKeyLoginAuthListener(listener))
    }

    /**
     * Shared first step of the four login methods. It stops the anti-addiction heartbeat, then
     * records INVOKE_LOGIN with SUCCESS_CODE, a null message and the false flag.
     */
    private fun invokeLogin() {
        AntiAddictionTimer.instance.cancelHeartbeat()
        OperationEventManager.recordOperationEvent(
            OperationEvent.INVOKE_LOGIN,
            OperationEventManager.createEventMap(BusinessCode.SUCCESS_CODE.code, null, false)
        )
    }

    fun getUserInfo(listener: CommonListener<String>?) {
        // UserInfoForwarder wraps the listener, which may be null.
        AccountApi.instance.userInfo(UserInfoForwarder(listener))
    }

    /**
     * 获取用户短信验证码
     */
    fun getVerificationCode(phoneNumber: String?, listener: CommonListener<String>?) {
        LoginService.instance.requestVerificationCode(phoneNumber, listener)
    }

    /**
     * 游客绑定手机号
     */
    fun guestPhoneBound(phoneNumber: String, verificationCode: String, listener: CommonListener<String>) {
        LoginService.instance.bindPhoneCode(phoneNumber, verificationCode, listener)
    }

    fun logout() {
        LoginService.instance.logout()
    }

    fun rechargeOrderQuery(cpOrderNo: String, listener: CommonListener<String>) {
        // TextUtils.isEmpty rejects "" with PARAMETER_INVALID. A non-empty cpOrderNo starts
        // polling, with ResultFilterLambda placed between the poll results and the listener.
        if (TextUtils.isEmpty(cpOrderNo)) {
            ResultDispatcher.dispatchBusinessCode(
                listener,
                BusinessCode.PARAMETER_INVALID
            )
            return
        }
        PurchaseBusiness.startOrderPolling(cpOrderNo, callBack = ResultFilterLambda(listener))
    }

    /**
     * Reads the channel from BoomRuntimeConfig rather than from a field of this object.
     */
    fun getChannel(): String {
        return BoomRuntimeConfig.channel
    }

    /**
     * Both managers forward to the same CommonManager.registerCommonEventListener.
     */
    fun registerCommonEventListener(commonListener: CommonListener<String>) {
        CommonManager.registerCommonEventListener(commonListener)
    }
}
