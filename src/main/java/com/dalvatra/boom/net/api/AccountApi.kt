/*
 * AccountApi is a singleton that sends the account, login, identity, anti-addiction and
 * recharge-check requests. Each public method fills a RequestParams with its arguments, and some
 * add the uniqueId from BoomRuntimeConfig. It then passes the params, an ApiEndpoint and a
 * CommonResponse subclass to sendRequest. sendRequest appends whichever device identifiers are set
 * and hands everything to NetClient.request. The response object later delivers the outcome to the
 * caller's listener. The response classes call reportFailure to record failed login or init calls
 * as operation events.
 */
package com.dalvatra.boom.net.api

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.LoginFailureExtra
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.RechargeLimitRes
import com.dalvatra.boom.model.UserInfoRes
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.lib.net.NetClient
import com.dalvatra.lib.net.model.ErrorModel
import com.dalvatra.lib.net.model.HttpInterface
import com.dalvatra.lib.net.request.RequestParams

/**
 * 账号
 */
object AccountApi {
    /**
     * Returns the object itself, so AccountApi.instance and AccountApi name the same singleton.
     */
    val instance get() = this

    /**
     * Binds the guest identified by the runtime uniqueId to a phone number. The phone number also
     * goes to NicknameResponse along with the listener.
     */
    fun <T> bindGuest(
        phoneNumber: String, verificationCode: String, listener: CommonListener<T>?
    ) {
        val params = RequestParams()
        params.put("phoneNumber", phoneNumber)
        params.put("uniqueId", BoomRuntimeConfig.require().uniqueId)
        params.put("verificationCode", verificationCode)
        sendRequest(ApiEndpoint.SECURITY_GUEST_BOUND, params, NicknameResponse(phoneNumber, listener))
    }

    fun <T> identityStatus(listener: CommonListener<T>?) {
        val params = RequestParams()

        // The params object is empty but not null, so sendRequest can still append device
        // identifiers to it.
        sendRequest(ApiEndpoint.IDENTITY_STATUS, params, BooleanResponse(listener))
    }

    fun <T> phoneLogin(phoneNumber: String, verificationCode: String, listener: CommonListener<T>?) {
        val params = RequestParams()
        params.put("phoneNumber", phoneNumber)
        params.put("verificationCode", verificationCode)

        // phoneNumber is handed to PhoneLoginResponse so a successful reply can derive the
        // uniqueId from it.
        sendRequest(ApiEndpoint.SECURITY_PHONE_LOGIN, params, PhoneLoginResponse(phoneNumber, listener))
    }

    fun userInfo(listener: CommonListener<CommonRes<UserInfoRes>>?) {
        // Params are null here, so sendRequest adds no device identifiers to this request.
        sendRequest(ApiEndpoint.SECURITY_USER_INFO, null, UserInfoResponse(listener))
    }

    /**
     * 游客检查
     */
    fun <T> guestCheck(listener: CommonListener<T>?) {
        val params = RequestParams()
        params.put("uniqueId", BoomRuntimeConfig.require().uniqueId)

        // The reply is a Boolean, and a failure is recorded as a guest login failure.
        sendRequest(ApiEndpoint.SECURITY_GUEST_CHECK, params, GuestCheckResponse(listener))
    }

    fun <T> guestLogin(listener: CommonListener<T>?) {
        val params = RequestParams()
        params.put("uniqueId", BoomRuntimeConfig.require().uniqueId)

        sendRequest(ApiEndpoint.SECURITY_GUEST_LOGIN, params, GuestLoginResponse(listener))
    }

    /**
     * 初始化 Android
     */
    fun <T> initAndroid(listener: CommonListener<T>) {
        // Utils.getApp() is treated as nullable. A missing package name or signature is sent as an
        // empty string rather than being left out.
        val packageName = Utils.getApp()?.packageName
        val sign: String? = AndroidIdUtils.getSignature(Utils.getApp())

        val params = RequestParams()
        params.put("packageName", packageName ?: "")
        params.put("signature", sign ?: "")

        sendRequest(ApiEndpoint.INIT_ANDROID, params, InitAndroidResponse(listener))
    }

    fun <T> initConfig(listener: CommonListener<T>?) {
        sendRequest(ApiEndpoint.INIT_CONFIG, null, InitConfigResponse(listener))
    }

    fun <T> login(listener: CommonListener<T>?) {
        // With null params no device identifiers are sent. On a successful reply
        // SecurityLoginResponse handles the login as loginType 3.
        sendRequest(ApiEndpoint.SECURITY_LOGIN, null, SecurityLoginResponse(listener))
    }

    fun verifyIdentity(idCardNumber: String, realName: String, listener: CommonListener<String>?) {
        val params = RequestParams()
        params.put("idCardNumber", idCardNumber)
        params.put("realName", realName)

        sendRequest(ApiEndpoint.IDENTITY_VERIFY, params, IdentityVerifyResponse(listener))
    }

    fun sendVerificationCode(phoneNumber: String, listener: CommonListener<String>?) {
        val params = RequestParams()
        params.put("phoneNumber", phoneNumber)

        sendRequest(
            ApiEndpoint.SECURITY_VERIFICATION_CODE, params, BooleanSuperResponse(listener)
        )
    }

    fun <T> phoneChangeVerify(phoneNumber: String?, listener: CommonListener<T>?) {
        val params = RequestParams()
        // A null phone number is sent as an empty string.
        params.put("phoneNumber", phoneNumber ?: "")

        sendRequest(
            ApiEndpoint.SECURITY_PHONE_CHANGE_VERIFY, params, PhoneChangeVerifyResponse(listener)
        )
    }

    /**
     * 游戏渠道激活
     *
     * @param channel 渠道编码
     */
    fun <T> activate(channel: String, listener: CommonListener<T>?) {
        val params = RequestParams()
        params.put("channel", channel)

        sendRequest(ApiEndpoint.SECURITY_ACTIVATE, params, BooleanWithoutBaseResponse(listener))
    }

    /**
     * 游客绑定
     *
     * @param listener 监听器
     */
    fun <T> guestBoundChuanglan(token: String, listener: CommonListener<T>?) {
        // The uniqueId is read once from the runtime config before the params are built.
        val uniqueId = BoomRuntimeConfig.require().uniqueId

        val params = RequestParams()
        params.put("token", token)
        params.put("uniqueId", uniqueId)

        sendRequest(ApiEndpoint.SECURITY_GUEST_BOUND_CHUANGLAN, params, RegisterResponse(listener))
    }

    fun <T> chuanglanLogin(token: String, listener: CommonListener<T>) {
    val params = RequestParams()
    params.put("token", token)

    sendRequest(ApiEndpoint.SECURITY_CHUANGLAN_LOGIN, params, ClientLoginResponse(listener))
}

fun <T> logout(listener: CommonListener<T>?) {
    // Null params, so the logout request carries no device identifiers.
    sendRequest(ApiEndpoint.SECURITY_LOGOUT, null, StringResponse(listener))
}

fun activeAntiAddiction(count: Int, interval: Int, listener: CommonListener<CommonRes<Boolean>>?) {
    val params = RequestParams()

    // Both ints are sent as decimal strings, for example interval 60 becomes "60".
    params.put("interval", interval.toString())
    params.put("count", count.toString())

    sendRequest(ApiEndpoint.ANTIADDICTION_ACTIVE, params, BooleanResultResponse(listener))
}

fun remainAntiAddiction(listener: CommonListener<CommonRes<Boolean>>?) {
    val params = RequestParams()

    // An empty but non-null params object, so the device identifiers are still appended.
    sendRequest(ApiEndpoint.ANTIADDICTION_REMAIN, params, BooleanCallbackResponse(listener))
}

/**
 * 充值检查接口
 *
 * @param amount 充值金额
 * @param listener 充值检查回调
 */
fun checkRecharge(
    amount: Int, listener: CommonListener<CommonRes<RechargeLimitRes>>?
) {
    val params = RequestParams()
    // The amount is sent as its decimal string, for example 600 becomes "600".
    params.put("amount", amount.toString())

    sendRequest(ApiEndpoint.RESULT_RECHARGE_CHECK, params, RechargeCheckResponse(listener))
}

private fun <T> sendRequest(
    endpoint: HttpInterface, params: RequestParams?, response: CommonResponse<T>
) {
    // All four identifiers are read on every request. TextUtils.isEmpty counts both null and "" as
    // empty, so only set values are sent. For example, if only oaidMd5 and uuid are set, just
    // oaidMD5 and uuid are added. When params is null the safe calls add nothing and NetClient
    // receives null.
    val imeiMd5 = BoomRuntimeConfig.require().imeiMd5
    val oaidMd5 = BoomRuntimeConfig.require().oaidMd5
    val uuid = BoomRuntimeConfig.require().uuid
    val openId = BoomRuntimeConfig.require().openId
    if (!TextUtils.isEmpty(imeiMd5)) {
        params?.put("imeiMD5", imeiMd5)
    }
    if (!TextUtils.isEmpty(oaidMd5)) {
        params?.put("oaidMD5", oaidMd5)
    }
    if (!TextUtils.isEmpty(uuid)) {
        params?.put("uuid", uuid)
    }
    if (!TextUtils.isEmpty(openId)) {
        params?.put("openId", openId)
    }
    NetClient.request(endpoint, params, response)
}

fun reportFailure(
    model: ErrorModel?,
    throwable: Throwable?,
    event: OperationEvent,
    cacheMode: Boolean = true,
    loginType: Int? = null
) {
    // If model is null the code falls back to RETURN_DATA_ERROR. The message comes from
    // model.errorMsg first, then from the throwable's message, then from the default. For example,
    // with a null model and a throwable whose message is "timeout", the event gets the
    // RETURN_DATA_ERROR code and the reason "timeout".
    val code = model?.errorCode ?: BusinessCode.RETURN_DATA_ERROR.code
    val message = model?.errorMsg ?: throwable?.message ?: BusinessCode.RETURN_DATA_ERROR.message

    // 如果是登录导致的失败，额外添加登录方式
    if (event == OperationEvent.LOGIN_FAILURE) {
        // 登录方式：0 手机号，1 一键登录，2 游客，3 自动登录
        val extra =
            when (loginType) {
                3 -> {
                    LoginFailureExtra.AUTO_LOGIN.extra
                }
                0 -> {
                    LoginFailureExtra.PHONE.extra
                }
                1 -> {
                    LoginFailureExtra.ONE_KEY.extra
                }
                2 -> {
                    LoginFailureExtra.GUEST.extra
                }
                else -> {
                    // A null or unmapped loginType yields a null extra, so the event is still
                    // recorded but without a login method.
                    null
                }
            }

        // Only LOGIN_FAILURE events carry extra1.
        OperationEventManager.recordOperationEvent(
            event, OperationEventManager.createEventMap(
                code = code, reason = message, cacheMode = cacheMode, extra1 = extra
            )
        )
    } else {
        // Other events, such as INIT_FAILURE from InitConfigResponse, are recorded with just the
        // code, the reason and the cache flag.
        OperationEventManager.recordOperationEvent(
            event, OperationEventManager.createEventMap(
                code = code, reason = message, cacheMode = cacheMode
            )
        )
    }
    }
}
