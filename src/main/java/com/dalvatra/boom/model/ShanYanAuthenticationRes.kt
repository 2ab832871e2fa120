package com.dalvatra.boom.model

/**
 * 闪验登录时返回的授权结果
 */
data class ShanYanAuthenticationRes(val token: String? = "") : BaseModel()
