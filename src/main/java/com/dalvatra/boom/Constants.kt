/*
 * Holds the SDK's shared keys and limits, plus mutable global state set during init. Nested
 * objects group string keys for request parameters, HTTP headers, order and prompt data, and small
 * numeric codes. The @JvmField vars are filled by initInternal and initEnvironment: domain, appId,
 * appKey, sandboxMode and showUIEnabled. Code that reads them before init sees their empty or
 * false defaults. The computed getters read the current field each time, so they follow any later
 * assignment.
 */
package com.dalvatra.boom

internal object Constants {

    /**
     * Key names used in request parameter maps; each value equals the string the server expects.
     */
    object ParamKeys {
        const val packageName = "packageName"
        const val signature = "signature"
        const val openId = "openId"
        const val idCardNumber = "idCardNumber"
        const val realName = "realName"
        const val channel = "channel"
        const val verificationCode = "verificationCode"
        const val phoneNumber = "phoneNumber"
        const val oaidMD5 = "oaidMD5"
        const val imeiMD5 = "imeiMD5"
        const val uniqueId = "uniqueId"
        const val uuid = "uuid"
        const val token = "token"
        const val cpNotifyUrl = "cpNotifyUrl"
        const val clientIp = "clientIp"
        const val amount = "amount"
        const val body = "body"
        const val cpOrderNo = "cpOrderNo"
        const val extra = "extra"
        const val purchaseChannel = "purchaseChannel"
        const val purchaseResult = "PurchaseResult"
        const val subject = "subject"
        const val tradeType = "tradeType"
        const val count = "count"
        const val interval = "interval"
    }

    /**
     * Names of the custom HTTP headers sent with requests.
     */
    object HeaderKeys {
        const val boomAppId = "boom-app-id"
        const val boomCMac = "boom-c-mac"
        const val boomCImei = "boom-c-imei"
        const val boomCAndroidId = "boom-c-android-id"
        const val boomCToken = "boom-c-token"
        const val boomCNickname = "boom-c-nickname"
        const val boomClientPtype = "boom-client-ptype"
        const val boomClientToken = "boom-client-token"
        const val boomClientUuid = "boom-client-uuid"
        const val boomClientUa = "boom-client-ua"
        const val boomClientModel = "boom-client-model"
        const val boomNonce = "boom-nonce"
        const val boomSignature = "boom-signature"
        const val boomSignatureMethod = "boom-signature-method"
        const val boomTimestamp = "boom-timestamp"
        const val boomVersion = "boom-version"
        const val boomClientBmc = "boom-client-bmc"
        const val boomClientSource = "boom-client-source"
    }

    /**
     * Keys for reading payment URLs and the order string from an order result.
     */
    object OrderKeys {
        const val mwebUrl = "mwebUrl"
        const val redirectUrl = "redirectUrl"
        const val orderString = "orderString"
    }

    /**
     * Keys for the fields of a prompt or dialog payload.
     */
    object PromptKeys {
        const val promptCode = "promptCode"
        const val messageType = "messageType"
        const val messageTitle = "messageTitle"
        const val messageContent = "messageContent"
        const val positiveButtonName = "positiveButtonName"
        const val negativeButtonName = "negativeButtonName"
        const val jumpUrl = "jumpUrl"
        const val promptCallBackContent = "promptCallBackContent"
        const val realNameVerifyScene = "realNameVerifyScene"
        const val phoneNumber = "phoneNumber"
        const val registerType = "registerType"
        const val fromPagetype = "fromPagetype"
        const val isGetChuanglanInfoSuccess = "isGetChuanglanInfoSuccess"
        const val rechargePromptToast = "rechargePromptToast"
        const val purchaseOrderBody = "purchaseOrderBody"
    }

    object PayCodes {
        const val CODE_9000 = 9000
    }

    object ResultCodes {
        const val CODE_1022 = 1022
        const val CODE_1000 = 1000
        const val CODE_2000 = 2000
    }

    object HttpStatus {
        const val CODE_200 = 200
    }

    object BoolFlags {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    object TypeCodes {
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
        const val VALUE_4 = 4
    }

    object ModeFlags {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    object AuthStates {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
    }

    /**
     * Used as the init level: VALUE_0 is idle (set again after a failed login), VALUE_1 is in
     * progress, and their sum, 2, is treated as already initialized.
     */
    object ResultStates {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    object EnvCodes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1

    }

    object ParamLengthKeys {
        const val len = "len"
        const val t = "t"
    }

    object PlatformTypes {
        const val NATIVE = "NATIVE"
        const val MWEB = "MWEB"
        const val APP = "APP"
    }

    object RequestFlags {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    object MessageStrings {
        const val wechatClientMissing = "未检测到微信客户端,请安装后重试"
    }

    object ProductTypes {
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
    }

    object SwitchCodes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    object OpenModes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    object ChannelTypes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
    }

    object ReportTypes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
    }

    object ErrorCodes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
        const val VALUE_4 = 4
        const val VALUE_5 = 5
        const val VALUE_MINUS_100 = -100
    }

    object ToggleCodes {
        const val VALUE_0 = 0
        const val VALUE_1 = 1
    }

    /**
     * Name of the HTTP Referer header.
     */
    const val refererHeader = "Referer"

    /**
     * Keys for the message, code and result fields of a response map.
     */
    const val messageKey = "message"

    const val codeKey = "code"

    const val resultKey = "result"

    const val webUrlKey = "web_url"

    const val refererUrlKey = "refererUrl"

    const val wechatPayActivityStyleKey = "WechatPayActivityStyle"

    const val webRequestParamsStatusKey = "webRequestParamsStatus"

    const val modeDefault = 0

    const val modeAlt = 1

    /**
     * File name passed to the file logger by initLog.
     */
    const val logFileName = "log"

    /**
     * Tag used for every logger and android.util.Log call in these files.
     */
    const val logTag = "BOOM"

    const val charsetName = "utf_8"

    const val maxConnections = 20

    /**
     * Passed to HttpManager.initClient as the client timeout: 20000 ms, that is, 20 seconds.
     */
    const val timeoutMillis = 20000L

    /**
     * Connect and read timeouts of 2000 ms each.
     */
    const val connectTimeoutMs = 2000

    const val readTimeoutMs = 2000

    const val maxBatchSize = 40

    const val maxRetries = 3

    const val retryDelay = 10

    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes (8 MiB). The L suffix makes the product a Long.
     */
    const val maxFileSize = 8L * 1024 * 1024

    const val sessionTimeoutSeconds = 30

    /**
     * Name of the signing algorithm, in the form used for a signature-method value.
     */
    const val hmacAlgorithm = "HMAC-SHA1"

    const val sdkVersion = "2.3.1.1"

    const val defaultFlag: Int = 1

    @JvmField
    var sandboxMode = false

    /**
     * Copied from BoomSdkBase.showUI on each accepted init.
     */
    @JvmField
    var showUIEnabled:Boolean = false

    /**
     * Read-only view of showUIEnabled for callers that must not change it.
     */
    val isShowUIEnabled: Boolean get() = showUIEnabled

    /**
     * Init stops at a network error to offer a retry only where the SDK shows its own dialogs.
     */
    val offerInitRetry: Boolean get() = showUIEnabled

    const val noneCode = 0

    /**
     * Android package name of the WeChat client.
     */
    const val wechatPackageName = "com.tencent.mm"

    /**
     * Path prefixes for SDK and app routes; they are vars, so they can be changed at runtime.
     */
    @JvmField
    var sdkPathPrefix = "boom/"

    @JvmField
    var appPathPrefix = "app/"

    /**
     * Empty until initEnvironment loads it from the sandbox or production properties file.
     */
    @JvmField
    var domain = ""

    /**
     * Base of the SDK's web pages: they are served under the same domain.
     */
    val webBaseUrl: String get() = domain

    /**
     * appKey and appId are set by initInternal only after both were checked to be non-empty.
     */
    @JvmField
    var appKey = ""

    @JvmField
    var appSecret = ""

    @JvmField
    var appId = ""

    @JvmField
    var sandboxDomain = ""
}
