/*
 * Holds a phone-number lookup result: a code, description, message, number and carrier, plus an
 * agreement's name and URL. It also formats the agreement name and the carrier code for display.
 * The primary constructor sets only innerCode, and the secondary constructor fills in the rest.
 */
package com.dalvatra.boom.model

/**
 * 闪验sdk返回的取号相关参数
 */
class ShanYanPhoneInfoRes(var innerCode: Int) : BaseModel() {

    constructor(
        innerCode: Int,
        innerDesc: String,
        message: String,
        number: String,
        protocolName: String,
        protocolUrl: String,
        telecom: String
    ) : this(innerCode) {
        this.innerDesc = innerDesc
        this.message = message
        this.number = number
        this.protocolName = protocolName
        this.protocolUrl = protocolUrl
        this.telecom = telecom
    }

    var innerDesc: String? = ""
    var message: String? = ""
    var number: String? = ""

    var protocolName: String? = ""
    var protocolUrl: String? = ""
    var telecom: String? = ""

    /**
     * Adds 《 and 》 only where they are missing, so 用户协议 becomes 《用户协议》 and an already-bracketed
     * name is unchanged. A null or empty name gives an empty string.
     */
    fun getFormattedProtocolName(): String {
        if (protocolName.isNullOrEmpty()) return ""
        var result = protocolName!!
        if (!result.startsWith("《")) result = "《$protocolName"
        if (!protocolName!!.endsWith("》")) result += "》"
        return result
    }

    fun getTelecomName(): String {
        // Matches only all-lowercase or all-uppercase codes. Mixed case such as "Cmcc", or null,
        // gets the unknown-carrier label.
        return when (telecom) {
            "cmcc", "CMCC" -> "中国移动"
            "cucc", "CUCC" -> "中国联通"
            "ctcc", "CTCC" -> "中国电信"
            else -> "未知运营商"
        }
    }
}
