/*
 * Provides a second shared singleton whose methods wrap login, identity, account and real-name
 * calls in dialogs, toasts or a loading popup, and also start purchases. Login flows from login or
 * localLogin into the private login method, which debounces the call and posts a LoginRunnable to
 * the UI thread. LoginRunnable stores the view options in BoomRuntimeConfig and calls
 * loginInternal. Methods that show the loading popup rely on their result listener to hide it; for
 * identityStatus that listener is ForwardingListener, reached through GuestAuthAction.
 */
package com.dalvatra.boom

import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.BoomSkinConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.AntiAddictionTimer
import com.dalvatra.boom.login.BindPhoneManager
import com.dalvatra.boom.login.LoginManager
import com.dalvatra.boom.login.LoginService
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.login.LoginTokenGateway
import com.dalvatra.boom.login.PurchaseBusiness
import com.dalvatra.boom.login.RealNameAuthenticator
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

/**
 * Boom 登录（带界面）相关接口
 * 实际调用各种 Manager 来完成功能
 */
class BoomUiManager : BoomSdkBase(true) {

    /**
     * Uses the same lock pattern as the other manager. setInstance(null) makes the next get build
     * a fresh BoomUiManager.
     */
    companion object {
        // 双重检查锁 懒加载单例
        @Volatile
        private var instance: BoomUiManager? = null

        @Synchronized
        fun get(): BoomUiManager = getInstance()!!

        @JvmStatic
        fun getInstance(): BoomUiManager? {
            if (null == instance) {
                synchronized(BoomUiManager::class.java) {
                    if (null == instance) {
                        instance = BoomUiManager()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun setInstance(boomManager: BoomUiManager?) {
            instance = boomManager
        }
    }

    /**
     * 初始化
     */
    fun init(
        context: Application,
        appId: String,
        key: String,
        channel: String?,
        sandbox: Boolean = false,
        initListener: CommonListener<String>
    ) {
        boomInit(context, appId, key, channel, sandbox, initListener)
    }

    /**
     * 登录
     * 需要初始化完毕才可调用
     *
     * @param loginViewCanClose 登录界面是否可以被关闭
     */
    fun login(loginViewCanClose: Boolean = true, loginListener: CommonListener<String>) {
        // Ordinary login passes local = false. localLogin passes true and also forces
        // loginViewCanClose to true.
        login(false, loginViewCanClose, loginListener)
    }

    /**
     * 选择登录
     */
    fun localLogin(loginListener: CommonListener<String>) {
        login(true, true, loginListener)
    }

    private fun login(
        local: Boolean = false,
        loginViewCanClose: Boolean = true,
        loginListener: CommonListener<String>
    ) {
        // Calls under the "login" key within 2000 ms of the last accepted one are dropped with
        // only a warning, and the listener is never called for them. The warning goes through
        // ILogger when it is configured, otherwise through plain Logcat.
        if (!DebouncingUtils.isValid("login", 2000L)) {
            if (ILogger.isConfigured()) {
                ILogger.getLogger("BOOM").warn("login too much in same time! ignore")
            } else {
                Log.w("BOOM", "login too much in same time! ignore")
            }
            return
        }

        // The flow continues on the UI thread through LoginRunnable, so loginInternal runs there
        // whichever thread called login.
        ThreadUtils.runOnUiThread(LoginRunnable(this, local, loginViewCanClose, loginListener))
    }

    internal fun loginInternal(loginListener: CommonListener<String>) {
        // A level other than 2 reports LOGIN_FAILED_NOT_INIT before the loading popup is shown, so
        // nothing needs hiding on that path.
        if (BoomRuntimeConfig.require().level != 2) {
            ResultDispatcher.dispatchBusinessCode(
                loginListener,
                BusinessCode.LOGIN_FAILED_NOT_INIT
            )
            return
        }
        AntiAddictionTimer.instance.cancelHeartbeat()
        // The heartbeat cancel, the loading popup and the INVOKE_LOGIN event all happen before
        // LoginManager.login is given the listener.
        LoadingPopupHelper.instance.showLoadingAt()
        OperationEventManager.recordOperationEvent(
            OperationEvent.INVOKE_LOGIN,
            OperationEventManager.createEventMap(
                BusinessCode.SUCCESS_CODE.code, null, false
            )
        )
        LoginManager.instance.login(loginListener)
    }

    /**
     * 注销
     */
    fun closeAccount() {
        LoadingPopupHelper.instance.showLoadingAt()
        // The same PromptDialogListener is passed both directly to
        // getWatchManTokenAndCatchException and inside SubscribeTask.
        val closeAccountListener = PromptDialogListener()
        CommonManager.getWatchManTokenAndCatchException(closeAccountListener, SubscribeTask(closeAccountListener))
    }

    /**
     * 手机号是否发生变化
     */
    fun phoneChange(commonListener: CommonListener<String>) {
        LoginTokenGateway.checkPhoneChange(commonListener)
    }

    fun getChannel(): String {
        return BoomRuntimeConfig.channel
    }

    fun logout() = LoginService.instance.logout()

    /**
     * 查询实名认证状态
     */
    fun identityStatus(listener: CommonListener<String>?) {

        LoadingPopupHelper.instance.showLoadingAt()
        // GuestAuthAction, passed as the action, calls AccountApi.identityStatus with a
        // ForwardingListener. That listener hides the loading popup shown above, then passes the
        // result on when listener is not null.
        CommonManager.getWatchManTokenAndCatchException(listener, GuestAuthAction(listener))
    }

    /**
     * 展示实名认证界面，或在需要时展示绑定手机号界面
     */
    fun showRealNameAuthenticationDialog(listener: CommonListener<String>) {

        // guestLogin is true only when guestIdentity is 1, and registerType is read from shared
        // preferences with default 0. Example: registerType 1 with guestIdentity 0 opens phone
        // binding. registerType 1 with guestIdentity 1, or registerType 0, opens real-name
        // authentication.
        val guestLogin =
            BoomRuntimeConfig.require().systemConfig.guestIdentity == 1
        val registerType = SharedUtils.getInt("registerType", 0)
        // Both branches report through the same BindResultListener, which wraps the caller's
        // listener.
        val resultListener = BindResultListener(listener)
        when {
            registerType == 1 && !guestLogin -> {
                BindPhoneManager.startBindPhone(resultListener, 2, false)
            }
            else -> RealNameAuthenticator.startRealName(resultListener, 2)
        }
    }

    fun purchase(
        amount: Int,
        body: String,
        cpOrderNo: String,
        subject: String,
        listener: CommonListener<String>
    ) {
        // Amount overload: no goods id, a count of 1 and the caller's subject.
        PurchaseBusiness.startPurchase(
            null,
            1,
            amount,
            body,
            cpOrderNo,
            subject,
            listener
        )
    }

    /**
     * 使用商品ID购买
     *
     * @param goodsId 商品ID
     * @param goodsCount 商品数量
     * @param body 商品描述
     * @param cpOrderNo 开发者订单号
     */
    fun purchase(
        goodsId: String,
        goodsCount: Int,
        body: String,
        cpOrderNo: String,
        listener: CommonListener<String>
    ) {
        // Goods overload: amount is null and the subject is empty, since this signature takes
        // none.
        PurchaseBusiness.startPurchase(
            goodsId,
            goodsCount,
            null,
            body,
            cpOrderNo,
            "",
            listener
        )
    }

    fun feedBack(listener: CommonListener<String>) {

        // Without init the user only sees a toast and the listener is never called. Otherwise the
        // FeedBackView dialog opens first, and FeedbackEventListener is registered with
        // OperationEventManager afterwards.
        if (BoomRuntimeConfig.require().level != 2) {
            ToastHelper.showToast("未初始化，请先初始化")
            return
        }
        DialogLauncher.showDialog("FeedBackView", null)
        OperationEventManager.registerListener(FeedbackEventListener(listener))
    }

    /**
     * 获取皮肤配置管理器
     */
    fun getBoomSkinConfig(): BoomSkinConfig {
        return BoomSkinConfig.instance
    }

    /**
     * 注册事件监听器
     *
     * @param commonListener 事件监听器
     */
    fun registerCommonEventListener(commonListener: CommonListener<String>) {
        CommonManager.registerCommonEventListener(commonListener)
    }
}
