/*
 * Wraps the caller's listener so that a successful phone binding leads straight into real-name
 * authentication, and turns the flow's result codes into the business codes the caller receives.
 * This object passes itself to RealNameAuthenticator, so the real-name outcome comes back through
 * the same onResult. Close-page and already-authenticated codes are forwarded as they are, and
 * real-name success becomes SUCCESS_CODE. Any other code is dropped without reaching the caller.
 */
package com.dalvatra.boom

import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.login.RealNameAuthenticator

/**
 * 绑定流程回调接口：手机号绑定成功,实名认证成功,各输入页面的退出按钮回调
 */
class BindResultListener(private val listener: CommonListener<String>) : CommonListener<String> {

    /**
     * Only code decides the branch; data and message are never read or forwarded.
     */
    override fun onResult(data: String?, code: Int, message: String) {
        when (code) {
            BusinessCode.USER_CLOSE_BIND_PHONE_PAGE.code -> {
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.USER_CLOSE_BIND_PHONE_PAGE
                )
            }
            BusinessCode.BIND_PHONE_SUCCESS.code -> {
                // Passing this instead of listener keeps the caller out of the loop until real
                // name finishes. Binding success alone never reaches the caller.
                RealNameAuthenticator.startRealName(this, 2)
            }
            BusinessCode.USER_CLOSE_REAL_NAME_PAGE.code -> {
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.USER_CLOSE_REAL_NAME_PAGE
                )
            }
            BusinessCode.REAL_NAME_SUCCESS.code -> {
                ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.SUCCESS_CODE)
            }
            BusinessCode.ACCOUNT_ALREADY_REAL_NAME.code -> {
                val tip =
                    Utils.getApp().getString(R.string.toastUserHasBeenAuthenticatedByRealName)
                // The toast is shown before the code is forwarded, so the user sees it even if the
                // caller's listener starts new UI.
                ToastHelper.showToast(tip)
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.ACCOUNT_ALREADY_REAL_NAME
                )
            }
            else -> {

            }
        }
    }
}
