package com.dalvatra.boom.model

/**
 * [order] 平台订单信息
 * [credential] 支付凭证
 */
data class CreateOrderRes(var credential: Credential?, var order: OrderRes?) : BaseModel()
