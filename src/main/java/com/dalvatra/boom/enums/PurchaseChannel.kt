/*
 * Lists payment channels, each with a string value and an integer code.
 */
package com.dalvatra.boom.enums

enum class PurchaseChannel(val value: String, val code: Int) {
    /**
     * 普通支付渠道
     */
    ALI_APP("ali_app", 1),

    WX_APP("wx_app", 2),

    WX_H5("wx_h5", 4),

    /**
     * 扫码支付渠道
     */
    WX_SC("wx_sc", 5),

    ALI_SC("ali_sc", 6),

    /**
     * 模拟支付渠道
     */
    WX_SC_MOCK("wx_sc_mock", 5),
    /**
     * The mock channels reuse codes 5 and 6, so only value tells them apart from WX_SC and ALI_SC.
     */
    ALI_SC_MOCK("ali_sc_mock", 6)

}
