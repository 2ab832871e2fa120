/*
 * Drives the login routes: it chooses between the login UI, a local login and an automatic login
 * with the stored token, starts each network call with a listener that later calls back into a
 * matching forward function, and routes the outcome to the caller's callback. Successful logins
 * either store the response in loginRes and finish at once, or pass through notifyLoginResult for
 * a real-name check first. finishLogin dispatches whatever loginRes holds, so loginRes must be set
 * before it runs. Outcomes are also recorded as events through OperationEventManager.
 */
package com.dalvatra.boom.login

import android.os.Bundle
import android.text.TextUtils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.LoginStyle
import com.dalvatra.boom.enums.LoginSuccessExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.RegisterSuccessExtra
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.ClientLoginRes
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.lib.log.ILogger

object LoginManager {
    val instance get() = this

    /**
     * Within this object it is assigned only by forwardLocalLogin and forwardRegisterResult;
     * finishLogin reads it as it stands.
     */
    var loginRes: CommonRes<ClientLoginRes>? = null

    fun login(callback: CommonListener<*>) {
        ILogger.getLogger(TAG).info("start login")
        // No cached token means there is no session to resume, so the login UI is shown instead
        // of a network login.
        if (TextUtils.isEmpty(BoomRuntimeConfig.require().token)) {
            LoadingPopupHelper.instance.cleanupOnMainThread()
            prepareLoginStyle(callback)
        } else {
            // With a token present, the first-launch flag picks a local login; otherwise the
            // stored token is used for an automatic login.
            if (BoomRuntimeConfig.require().isFirstLaunch) {
                ILogger.getLogger(TAG).info("local mode, local login")
                localLogin(callback)
            } else {
                ILogger.getLogger(TAG).info("none local mode, auto login")
                autoLogin(callback)
            }
        }
    }

    /**
     * Sends the same loginWithWatchMan request as guestLogin; only the listener passed differs.
     */
    fun localLogin(callback: CommonListener<*>) {
        LoginService.instance.loginWithWatchMan(GuestRegisterResultListener(callback))
    }

    internal fun forwardLocalLogin(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        reason: String?,
        callback: CommonListener<*>
    ) {
        if (!SpanHelper.isSuccessCode(code) || res == null) {
            // Clearing the stored token makes the next login call go to the login UI instead of
            // reusing it.
            BoomRuntimeConfig.require().token = ""
            ResultDispatcher.dispatchCode(callback, code, reason)
        } else {
            // Stored before finishLogin because finishLogin dispatches loginRes rather than a
            // response passed to it.
            loginRes = res
            finishLogin(callback)
        }
    }

    fun autoLogin(callback: CommonListener<*>) {
        LoginService.instance.loginWithCachedToken(AutoLoginListener(callback))
    }

    internal fun forwardAutoLogin(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        reason: String?,
        callback: CommonListener<*>
    ) {
        if (SpanHelper.isSuccessCode(code) && res != null) {
            // Only the automatic route passes fromAutoLogin = true to the real-name check, and
            // only this success branch clears the loading popup here.
            notifyLoginResult(res, callback, true)
            LoadingPopupHelper.instance.cleanupOnMainThread()
        } else {
            // On failure the token is wiped and the login UI is shown; the caller's callback is
            // not given the failure code in this branch.
            BoomRuntimeConfig.require().token = ""
            prepareLoginStyle(callback)
        }
    }

    fun phoneLogin(callback: CommonListener<*>, phoneNumber: String, code: String) {
        LoginService.instance.loginByPhoneCode(phoneNumber, code, PhoneLoginListener(phoneNumber, callback))
    }

    internal fun forwardPhoneLogin(
        phone: String,
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        reason: String?,
        callback: CommonListener<*>
    ) {
        if (!SpanHelper.isSuccessCode(code) || res == null) {
            // Only negative codes show a toast; on either failure path the callback is not
            // invoked.
            if (code < 0) {
                ToastHelper.showPlainToast(reason)
            }
            // Reason and phone are joined with no separator, so reason "bad code" and phone "123"
            // give "bad code123"; cacheMode false means an uploaded event goes out without waiting
            // for a batch of 10.
            OperationEventManager.recordOperationEvent(
                OperationEvent.PHONE_LOGIN_FAILED,
                OperationEventManager.createEventMap(code, "$reason$phone", false)
            )
        } else {
            OperationEventManager.recordOperationEvent(OperationEvent.PHONE_LOGIN_SUCCESS)
            notifyLoginResult(res, callback)
        }
    }

    fun guestLogin(callback: CommonListener<*>) {
        LoginService.instance.loginWithWatchMan(GuestRegisterListener(callback))
    }

    internal fun forwardGuestLogin(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        reason: String?,
        callback: CommonListener<*>
    ) {
        // Same shape as the phone route: negative codes toast the reason, failures only record an
        // event, and success goes through the real-name check.
        if (!SpanHelper.isSuccessCode(code) || res == null) {
            if (code < 0) {
                ToastHelper.showPlainToast(reason)
            }
            OperationEventManager.recordOperationEvent(OperationEvent.GUEST_LOGIN_FAILED)
        } else {
            OperationEventManager.recordOperationEvent(OperationEvent.GUEST_LOGIN_SUCCESS)
            notifyLoginResult(res, callback)
        }
    }

    fun tokenLogin(callback: CommonListener<*>, token: String) {
        LoginService.instance.verifyWatchManToken(token, LoginResultListener(callback))
    }

    // type: 0 phone, 1 one-key, 2 guest, 3 auto login
    fun reportLoginSuccess(isRegister: Boolean, type: Int?) {
        var extra: String? = null
        if (isRegister) {
            // Type 3 has no register mapping, so a register report with type 3, null or any other
            // value carries a null extra.
            when (type) {
                1 -> extra = RegisterSuccessExtra.ONE_KEY.extra
                2 -> extra = RegisterSuccessExtra.GUEST.extra
                0 -> extra = RegisterSuccessExtra.PHONE.extra
                else -> extra = null
            }
            // Both reports pass cacheMode false, so an uploaded event is sent at once instead of
            // waiting in the stored batch.
            OperationEventManager.recordOperationEvent(
                OperationEvent.REGISTER_SUCCESS,
                OperationEventManager.createEventMap(0, null, false, extra)
            )
        } else {
            when (type) {
                3 -> extra = LoginSuccessExtra.AUTO_LOGIN.extra
                0 -> extra = LoginSuccessExtra.PHONE.extra
                2 -> extra = LoginSuccessExtra.GUEST.extra
                1 -> extra = LoginSuccessExtra.ONE_KEY.extra
                else -> extra = null
            }
            OperationEventManager.recordOperationEvent(
                OperationEvent.LOGIN_SUCCESS,
                OperationEventManager.createEventMap(0, null, false, extra)
            )
        }
    }

    /**
     * The default config is read from the runtime config on each call that omits it.
     */
    internal fun prepareLoginStyle(
        callback: CommonListener<*>,
        systemConfig: SystemConfigRes = BoomRuntimeConfig.require().systemConfig
    ) {
        // If the configured styles include LoginStyle.CHUANGLAN's value, phone info is fetched and
        // the loading popup is left alone; otherwise the popup is cleared and the phone login
        // dialog opens with that info flag set to false.
        if (systemConfig.loginStyle.contains(LoginStyle.CHUANGLAN.value)) {
            ILogger.getLogger(TAG).debug("start getPhoneInfo")
            OneKeyLoginHelper.instance.fetchPhoneInfo(false, PhoneInfoCallback.instance)
        } else {
            LoadingPopupHelper.instance.cleanupOnMainThread()
            ILogger.getLogger(TAG).debug("systemConfig not contains chuanglan type")
            val arguments: Bundle = Bundle()
            arguments.putBoolean("isGetChuanglanInfoSuccess", false)
            DialogLauncher.showPhoneLoginDialogWithArguments(arguments)
        }
        // Runs on both branches; registration is posted to the main thread, and
        // RegisterListenerTask skips a listener equal to one already in the list.
        OperationEventManager.registerListener(LoginPageEventHandler(callback))
    }

    internal fun notifyLoginResult(
        res: CommonRes<ClientLoginRes>,
        callback: CommonListener<*>,
        fromAutoLogin: Boolean = false
    ) {
        // Real-name verification runs before the result reaches the caller; LoginCompletion
        // receives the response, the callback and the auto-login flag.
        LoginService.checkRealNameVerified(LoginCompletion(res, callback, fromAutoLogin))
    }

    fun <T> finishLogin(callback: CommonListener<T>?) {
        // Every finish sets the agreed flag, before the result is dispatched.
        BoomRuntimeConfig.require().agreed = true
        if (callback != null) {
            // Sends the stored loginRes, so the caller gets whatever the last assignment left
            // there.
            ResultDispatcher.dispatchResult(callback, loginRes)
        }
        if (Constants.showUIEnabled) {
            AntiAddictionTimer.instance.scheduleHeartbeat()
        }
    }

    internal fun forwardRegisterResult(
        phone: String,
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        reason: String?,
        callback: CommonListener<*>
    ) {
        // Records a phone-login failure with reason and phone joined, and unlike forwardPhoneLogin
        // also hands the code and reason to the caller.
        if (!SpanHelper.isSuccessCode(code) || res == null) {
            OperationEventManager.recordOperationEvent(
                OperationEvent.PHONE_LOGIN_FAILED,
                OperationEventManager.createEventMap(code, "$reason$phone", false)
            )
            ResultDispatcher.dispatchCode(callback, code, reason)
        } else {
            loginRes = res
            finishLogin(callback)
        }
    }

    internal fun forwardOneKeyLogin(
        res: CommonRes<ClientLoginRes>?,
        code: Int,
        reason: String?,
        callback: CommonListener<*>
    ) {
        if (!SpanHelper.isSuccessCode(code) || res == null) {
            if (code < 0) {
                ToastHelper.showPlainToast(reason)
            }
            OperationEventManager.recordOperationEvent(OperationEvent.ONE_KEY_LOGIN_FAILED)
        } else {
            OperationEventManager.recordOperationEvent(OperationEvent.ONE_KEY_LOGIN_SUCCESS)
            notifyLoginResult(res, callback)
        }
    }

    private const val TAG = "BOOM"
}
