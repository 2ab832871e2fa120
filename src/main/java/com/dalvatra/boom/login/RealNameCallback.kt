/*
 * Steps a purchase through phone binding and then the real-name check by reacting to business
 * codes. A bind success starts real-name verification with this same object as its listener, or
 * goes straight to the recharge check when the config turns verification off. Either close code
 * becomes USER_CLOSE_PURCHASE, a real-name success or an already-verified account continues to the
 * cashier path, and unlisted codes are dropped.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.OrderBody
import com.dalvatra.boom.model.SystemConfigRes

/**
 * 绑定手机号及实名的回调
 */
internal class RealNameCallback(
    private val listener: CommonListener<String>,
    private val systemConfig: SystemConfigRes,
    private val orderBody: OrderBody
) : CommonListener<String> {

    override fun onResult(result: String?, code: Int, message: String) {
        when (code) {
            BusinessCode.USER_CLOSE_BIND_PHONE_PAGE.code -> {
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.USER_CLOSE_PURCHASE
                )
            }

            // 绑定手机号成功,按配置走实名检查
            BusinessCode.BIND_PHONE_SUCCESS.code -> {
                // Any non-zero payRealNameVerify, not only 1, turns the check on.
                if (systemConfig.payRealNameVerify != 0) {
                    // Passing this object makes the real-name outcome come back into the same when
                    // block.
                    RealNameAuthenticator.startRealName(this, 1)
                } else {
                    //如果未开启实名检测设置，那就直接进入支付环节
                    PurchaseBusiness.checkRechargeLimitAndOpenCashier(orderBody, listener)
                }
            }
            // 用户关闭实名弹窗,取消购买
            BusinessCode.USER_CLOSE_REAL_NAME_PAGE.code -> {
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.USER_CLOSE_PURCHASE
                )
            }
            // 实名成功
            BusinessCode.REAL_NAME_SUCCESS.code, BusinessCode.ACCOUNT_ALREADY_REAL_NAME.code -> {
                // Already-verified accounts go on to the recharge check and the cashier, the same
                // as a fresh success.
                PurchaseBusiness.checkRechargeLimitAndOpenCashier(orderBody, listener)
            }
        }
    }
}
