/*
 * Describes a payment order and turns it into a signed request parameter map. toParamBody puts the
 * fields into a key-sorted TreeMap with extra serialized to JSON, joins them into one key=value
 * string and signs it with the app key through the shared signer.
 */
package com.dalvatra.boom.model

import com.blankj.utilcode.util.GsonUtils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.crypto.SignerHolder
import java.util.TreeMap

data class OrderBody(
        var amount: Int = 0,// 支付金额，单位为分
        var body: String,// 商品描述
        var cpOrderNo: String,// CP方订单号
        var goodsCount: Int = 1,// 商品个数
        var goodsId: String?=null,
        var openId: String,// 当前用户在 Boom 渠道的唯一凭证
        var purchaseChannel: Int = -1,// 购买渠道
        var subject: String,
        var extra: Map<String, Any> =emptyMap(),
        var sign: String = ""
) : BaseModel() {
    /**
     * 价格，单位为元
     */
    fun priceYuan(): String = "%.2f".format(amount / 100f)

    /**
     * Entries come out in key order, each prefixed with '&', and substring(1) drops the leading
     * one, giving "amount=100&body=x…".
     */
    private fun flatMapToSignString(map: TreeMap<String, Any>): String {
        return map.entries
                .fold("") { acc, entry ->
                    "$acc&${entry.key}=${entry.value}"
                }.substring(1)
    }

    fun toParamBody(): Map<String, Any> {
        val map = TreeMap<String, Any>().apply {
            put("amount", amount)
            put("body", body)
            put("openId", openId)
            put("cpOrderNo", cpOrderNo)
            goodsId?.let { put("goodsId", it) }
            put("goodsCount", goodsCount)
            put("purchaseChannel", purchaseChannel)
            put("subject", subject)
            put("extra", GsonUtils.toJson(extra))
        }
        // sign is added only after the string is built, so it is excluded from what gets signed; a
        // null goodsId is left out of both.
        map["sign"] =
            SignerHolder.instance().signer().sign(flatMapToSignString(map), Constants.appKey)
        return map
    }

}
