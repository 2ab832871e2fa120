/*
 * Read-only order record whose amount, timestamps, status and channel are non-null numbers, while
 * text fields such as order numbers and client IP may be null.
 */
package com.dalvatra.boom.model

data class OrderRes(
        val amount: Int,
        val body: String?,
        /**
         * CP 订单号
         */
        val cpOrderNo: String?,
        val createTime: Long,// 创建时间
        val openId: String?,// 当前用户在Boom 平台的唯一标识
        val orderNo: String?,
        /**
         * 订单状态
         */
        val orderStatus: Int,
        val payTime: Long, // 支付时间
        val purchaseChannel: Int,// 购买渠道
        val subject: String?,// 商品名称
        val clientIp: String?
) : BaseModel()
