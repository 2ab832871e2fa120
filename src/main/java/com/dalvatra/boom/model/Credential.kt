/*
 * Read-only payment credential model: every field is a nullable val set once through the
 * constructor, including the mockScPay flag.
 */
package com.dalvatra.boom.model

class Credential(
        val orderString: String?,
        //微信的
        val wxAppId: String?,
        val partnerid: String?,
        val prepayid: String?,
        val nonceStr: String?,
        val timestamp: String?,
        val sign: String?,
        val codeUrl: String?,
        val iPackage: String?,
        val mwebUrl: String?,
        val redirectUrl: String?,
        val qrCode: String?,
        val mockScPay: Boolean?
) : BaseModel()
