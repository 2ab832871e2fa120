/*
 * Collects the login, binding and verification entry points used by the dialogs and the login
 * flow. Most login methods check their input, then call
 * CommonManager.getWatchManTokenAndCatchException with an action object that carries the inputs
 * and the listener; the others call AccountApi directly. After login, verifyRealNameAndLogin and
 * the dispatch helpers choose between finishing the login, starting phone binding and starting
 * real-name verification. The choice depends on the system config, the stored register type and
 * the result code. logout clears the stored identity and stops both periodic tasks.
 */
package com.dalvatra.boom.login

import android.text.TextUtils
import com.dalvatra.boom.CommonManager
import com.dalvatra.boom.R
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.dispatchBusinessCode
import com.dalvatra.boom.helper.dispatchCode
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.net.HttpManager
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.boom.utils.SharedUtils

/**
 * Stateless entry points for the login flows. Empty or missing input is reported through the
 * listener as PARAMETER_INVALID and is never sent to the server.
 */
object LoginService {
    /**
     * Returns the object itself, for callers written against an instance accessor.
     */
    val instance get() = this

    /**
     * 退出登录
     */
    fun logout() {
        // Identity is cleared in runtime config, stored preferences and the HTTP interceptor. Both
        // periodic tasks are stopped because the heartbeat otherwise keeps rescheduling itself
        // after logout.
        BoomRuntimeConfig.require().openId = ""
        // Emptied rather than nulled. loginWithCachedToken tests for emptiness, so after logout it
        // makes no request and reports LOGIN_FAILED_EMPTY_TOKEN.
        BoomRuntimeConfig.require().token = ""

        SharedUtils.remove("isGetPhoneInfoSuccess")
        // With registerType removed, verifyRealNameAndLogin reads its default of 0 until a later
        // login stores it again.
        SharedUtils.remove("registerType")
        SharedUtils.remove("nickName")

        HttpManager.instance.getInterceptor().removeClientToken()
        HttpManager.instance.getInterceptor().removeClientUuid()
        HttpManager.instance.getInterceptor().removeCNickname()
        OperationEventManager.instance.stopUploadTimer()
        AntiAddictionTimer.cancelHeartbeat()

        // The next login starts with isAgreed false.
        BoomRuntimeConfig.require().isAgreed = false
    }

    /**
     * 使用保存在应用的 token 验证当前的用户身份
     */
    fun <T> loginWithCachedToken(listener: CommonListener<T>?) {
        // An empty token makes no request and reports LOGIN_FAILED_EMPTY_TOKEN, or nothing when the
        // listener is null.
        if (!TextUtils.isEmpty(BoomRuntimeConfig.require().token)) {
            CommonManager.getWatchManTokenAndCatchException(listener, NetCallLambda(listener))
        } else listener?.let {
            dispatchCode(
                it,
                BusinessCode.LOGIN_FAILED_EMPTY_TOKEN.code,
                BusinessCode.LOGIN_FAILED_EMPTY_TOKEN.message
            )
        }
    }

    /**
     * 使用手机验证码进行登录
     */
    fun <T> loginByPhoneCode(phoneNumber: String, verificationCode: String, listener: CommonListener<T>) {
        // Fails fast, before the WatchMan token is fetched.
        if (phoneNumber.isEmpty() || verificationCode.isEmpty()) {
            // Reported through dispatchBusinessCode. bindPhoneCode and loginWithToken report the
            // same code through dispatchCode, with code and message spelled out.
            dispatchBusinessCode(listener, BusinessCode.PARAMETER_INVALID)
            return
        }

        // PhoneVerifyAction carries the number, the code and the listener into the WatchMan call.
        CommonManager.getWatchManTokenAndCatchException(
            listener,
            PhoneVerifyAction(phoneNumber, verificationCode, listener)
        )
    }

    /**
     * 绑定手机号并登录
     */
    fun <T> bindPhoneCode(phoneNumber: String, verificationCode: String, listener: CommonListener<T>) {
        if (phoneNumber.isEmpty() || verificationCode.isEmpty()) {
            dispatchCode(listener, BusinessCode.PARAMETER_INVALID.code, BusinessCode.PARAMETER_INVALID.message)
            return
        }

        // Uses PhoneVerifyLambda, not the PhoneVerifyAction used by loginByPhoneCode.
        CommonManager.getWatchManTokenAndCatchException(
            listener,
            PhoneVerifyLambda(phoneNumber, verificationCode, listener)
        )
    }

    /**
     * 直接使用 token 进行登录
     */
    fun <T> loginWithToken(token: String, callback: CommonListener<T>) {
        // Only emptiness is checked, so a token made only of spaces is sent on.
        if (token.isEmpty()) {
            dispatchCode(callback, BusinessCode.PARAMETER_INVALID.code, BusinessCode.PARAMETER_INVALID.message)
            return
        }

        CommonManager.getWatchManTokenAndCatchException(callback, TokenLoginLambda(token, callback))
    }

    /**
     * 使用账号和密码进行登录
     */
    fun loginWithCredentials(idCardNumber: String?, realName: String?, listener: CommonListener<String>?) {
        // On invalid input, the listener gets the PARAMETER_INVALID JSON as its payload plus code
        // and message. A null listener means a silent return.
        if (idCardNumber.isNullOrEmpty() || realName.isNullOrEmpty()) {
            listener?.onResult(
                BusinessCode.PARAMETER_INVALID.jsonResult(),
                BusinessCode.PARAMETER_INVALID.code,
                BusinessCode.PARAMETER_INVALID.message
            )
            return
        }
        // isNullOrEmpty smart-casts both values to non-null here, so the API receives String, not
        // String?.
        AccountApi.instance.verifyIdentity(idCardNumber, realName, listener)
    }

    /**
     * Exceptions from identityStatus propagate to the caller.
     */
    @Throws(Exception::class)
    fun fetchSessionState(listener: CommonListener<String>?) {
        AccountApi.instance.identityStatus(listener)
    }

    /**
     * 向手机端发送验证码
     */
    fun requestVerificationCode(phoneNumber: String?, listener: CommonListener<String>?) {
        // A null or empty number sends nothing and is reported only when a listener exists.
        if (phoneNumber.isNullOrEmpty())
            listener?.let { dispatchBusinessCode(it, BusinessCode.PARAMETER_INVALID) }
        else AccountApi.instance.sendVerificationCode(phoneNumber, listener)
    }

    fun <T> loginWithWatchMan(listener: CommonListener<T>?) {
        // No input is checked here; the whole check is left to BindCheckAction.
        CommonManager.getWatchManTokenAndCatchException(listener, BindCheckAction(listener))
    }

    fun <T> verifyWatchManToken(token: String, listener: CommonListener<T>) {
        if (token.isEmpty()) {
            dispatchCode(listener, BusinessCode.PARAMETER_INVALID.code, BusinessCode.PARAMETER_INVALID.message)
            return
        }
        // Same empty check as loginWithToken, but LoginWithTokenAction does the work.
        CommonManager.getWatchManTokenAndCatchException(listener, LoginWithTokenAction(token, listener))
    }

    /**
     * 通过渠道名进行验证
     */
    fun <T> loginWithChannel(channel: String, listener: CommonListener<T>?) {
        // An empty channel is never sent, and a null listener hears nothing.
        if (channel.isEmpty()) {
            listener?.apply { dispatchBusinessCode(this, BusinessCode.PARAMETER_INVALID) }
            return
        }
        // Calls AccountApi directly, without fetching a WatchMan token first.
        AccountApi.instance.activate(channel, listener)
    }

    fun <T> checkAntiAddiction(callback: CommonListener<T>) {
        val systemConfig = BoomRuntimeConfig.require().systemConfig
        // A switch of 0 asks the server for the remaining anti-addiction state. Any other value
        // goes straight to the real-name flow.
        if (systemConfig.antiAddictionSwitch == 0)
            // BooleanResultListener wraps the callback to receive the server's answer.
            AccountApi.instance.remainAntiAddiction(BooleanResultListener(callback))
        else
            verifyRealNameAndLogin(callback)
    }

    /**
     * 检查实名认证状态
     */
    fun checkRealNameVerified(callback: () -> Unit) {
        // The reminder flag is read from the current account's preferences, so it is tracked per
        // account.
        val isPopupRealName = SharedUtils.getBoolean(
            "hasRealNameAuthenticationRemind",
            false,
            SharedUtils.currentAccountPreferences
        )
        // The status query is skipped when the reminder was already shown or the config turns
        // real-name checks off.
        if (isPopupRealName || BoomRuntimeConfig.require().systemConfig.loginRealNameVerify == 0)
            // Runs synchronously on the caller's thread, and no request is made.
            callback()
        else
            AccountApi.instance.identityStatus(FallbackResultListener(callback))
    }

    /**
     * 根据实名认证配置决定是否先进行认证，再完成登录
     */
    fun <T> verifyRealNameAndLogin(callback: CommonListener<T>, code: Int = 0, serverMessage: String = "") {
        val systemConfig = BoomRuntimeConfig.require().systemConfig
        // Defaults to 0, and logout removes this key, so a logged-out state takes the non-1
        // branches below.
        val registerType = SharedUtils.getInt("registerType", 0)
        val isVerified = BoomRuntimeConfig.require().isVerified
        val isGuest = systemConfig.guestIdentity == 1
        // One listener serves every branch and carries code and serverMessage to the end of the
        // flow.
        val resultListener = BindPhoneRealNameListener(callback, code, serverMessage)
        // Mode 0: type 1 and unverified goes to account verification, otherwise login finishes.
        // Modes 1 and 2: type 1 non-guests get account verification (flag true in mode 1, false in
        // mode 2), and everyone else gets real-name verification.
        when (systemConfig.loginRealNameVerify) {
            // In mode 0, registerType 1 with an unverified account starts binding with flag true,
            // while a verified account finishes login at once. A mode other than 0, 1 or 2 matches
            // no branch, so nothing runs and the callback is not called.
            0 -> if (registerType == 1 && !isVerified)
                BindPhoneManager.startBindPhone(resultListener, 0, true)
            else
                LoginManager.instance.finishLogin(callback)
            // isGuest comes from systemConfig.guestIdentity, not from the account. With
            // registerType 1, guestIdentity 0 starts binding and guestIdentity 1 starts real-name
            // verification.
            1 -> if (registerType == 1 && !isGuest)
                BindPhoneManager.startBindPhone(resultListener, 0, true)
            else
                RealNameAuthenticator.startRealName(resultListener, 0)
            2 -> if (registerType == 1 && !isGuest)
                BindPhoneManager.startBindPhone(resultListener, 0, false)
            else
                RealNameAuthenticator.startRealName(resultListener, 0)
        }
    }

    internal fun <T> finishLoginOrVerifyRealName(
        listener: CommonListener<T>?,
        realNameListener: CommonListener<String>,
        code: Int = 0,
        message: String = ""
    ) {
        // In modes 1 and 2 the code is not examined, and real-name verification always starts with
        // realNameListener.
        if (BoomRuntimeConfig.require().systemConfig.loginRealNameVerify == 0) {
            // Code 0 and the remaining-time reminder both count as success. Any other code is
            // reported as USER_ABANDON_LOGIN.
            if (code == 0 || code == BusinessCode.NON_REAL_NAME_USER_REMAINING_TIME_REMINDER.code) {
                LoginManager.instance.finishLogin(listener)
            } else {
                // For example, code -1 or any server error code ends with USER_ABANDON_LOGIN.
                dispatchBusinessCode(listener, BusinessCode.USER_ABANDON_LOGIN)
            }
        } else {
            RealNameAuthenticator.startRealName(realNameListener, 0)
        }
    }

    internal fun <T> dispatchLoginError(
        listener: CommonListener<T>?,
        code: Int = 0,
        message: String = ""
    ) {
        // Same success rule as above, without the config check.
        if (code == 0 || code == BusinessCode.NON_REAL_NAME_USER_REMAINING_TIME_REMINDER.code) {
            LoginManager.instance.finishLogin(listener)
        } else {
            dispatchBusinessCode(listener, BusinessCode.USER_ABANDON_LOGIN)
        }

    }

    /**
     * Same outcome as dispatchLoginError for every code.
     */
    internal fun <T> dispatchLoginResult(
        listener: CommonListener<T>?,
        code: Int = 0,
        message: String = ""
    ) {
        // Same success rule as dispatchLoginError.
        if (code == 0 || code == BusinessCode.NON_REAL_NAME_USER_REMAINING_TIME_REMINDER.code) {
            LoginManager.instance.finishLogin(listener)
        } else {
            dispatchBusinessCode(listener, BusinessCode.USER_ABANDON_LOGIN)
        }
    }

    /**
     * Each call registers a new PromptDialogHandler holding code, message and listener, and the
     * function returns at once.
     */
    internal fun <T> dispatchEvent(code: Int, message: String, listener: CommonListener<T>) {
        // The handler is registered for later prompt events and does nothing until one arrives.
        OperationEventManager.instance.registerListener(PromptDialogHandler(code, listener, message))
    }

    /**
     * 展示实名认证提示对话框
     */
    internal fun showRealNameDialog(completion: (() -> Unit)? = null) {
        val argument =
            CommonPromptDialog.createArgument(
                -100,
                R.string.friendlyPromptTitle,
                R.string.realNameAuthenticationInfoIsExisted,
                3
            )
        // The dialog is shown first, then the listener that receives its click events is
        // registered. completion may be null.
        DialogLauncher.showCommonPromptDialog(argument)

        // Registered on OperationEventManager.instance after the dialog is shown; a null
        // completion is passed on as it is.
        OperationEventManager.instance.registerListener(PromptResultListener(completion))
    }


}
