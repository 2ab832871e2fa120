package com.dalvatra.boom.utils

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.crypto.Md5Util
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.net.HttpManager
import java.util.UUID

/**
 * The device's ids (OAID, IMEI, uuid, unique id) and the results built for listeners.
 */
object DeviceInfo {

    /**
     * An OAID that an MSA service answered: not empty and not all zeros and dashes, the value a
     * device gives when the user has turned ad tracking off.
     */
    fun isValidOaid(oaid: String?): Boolean = !oaid.isNullOrEmpty() && oaid.any { it != '0' && it != '-' }

    /**
     * Stores the ids as received, their MD5s for the request parameters, and the device's uuid.
     */
    fun saveDeviceIds(context: Context, oaid: String?, imei: String?) {
        SharedUtils.putString("oaid", oaid.orEmpty())
        SharedUtils.putString("imei", imei.orEmpty())
        val config = BoomRuntimeConfig.require()
        config.oaidMd5 = if (isValidOaid(oaid)) Md5Util.md5Hex(oaid) else ""
        config.imeiMd5 = if (TextUtils.isEmpty(imei)) "" else Md5Util.md5Hex(imei)
        if (config.uuid.isEmpty()) {
            config.uuid = deviceUuid(context, oaid, imei)
        }
    }

    /**
     * A new random id, 32 hex digits.
     */
    fun createUniqueId(): String = UUID.randomUUID().toString().replace("-", "")

    /**
     * The id of this device, the same on each call: made from its Android id, OAID and IMEI; a
     * new random one when the device gives none of them.
     */
    fun uniqueId(): String {
        val config = BoomRuntimeConfig.require()
        return deviceUuid(Utils.getApp(), config.oaid, config.imei).replace("-", "")
    }

    private fun deviceUuid(context: Context, oaid: String?, imei: String?): String {
        val source = AndroidIdUtils.getAndroidId(context).orEmpty() + oaid.orEmpty() + imei.orEmpty()
        return if (source.isEmpty()) UUID.randomUUID().toString() else UUID.nameUUIDFromBytes(source.toByteArray()).toString()
    }

    /**
     * The JSON that a String listener gets for a local code: {"code", "message"}.
     */
    fun createResult(message: String, code: Int): Any? = GsonUtils.toJson(mapOf("code" to code, "message" to message))

    /**
     * The headers of the last request, as JSON, for the web pages' own requests.
     */
    fun getSentHeadersJson(): String = GsonUtils.toJson(HttpManager.instance.getInterceptor().sentHeaders)

    /**
     * The device parameters that the SDK adds to its requests, as JSON.
     */
    fun getDeviceParamsJson(): String {
        val config = BoomRuntimeConfig.require()
        val params = linkedMapOf(
            "imeiMD5" to config.imeiMd5, "oaidMD5" to config.oaidMd5,
            "uuid" to config.uuid, "openId" to config.openId
        )
        return GsonUtils.toJson(params.filterValues { it.isNotEmpty() })
    }
}
