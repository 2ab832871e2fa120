/*
 * Drives the login page through operation events. Button events start phone, token or guest login
 * with the SDK listener. Any success event only unregisters the handler, leaving result delivery
 * to the login calls. Closing the page unregisters it and reports USER_CLOSE_LOGIN_PAGE. Other
 * events are ignored and keep it registered, so it can serve repeated attempts, such as after a
 * failed code.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher

/**
 * 登录界面事件处理器
 * 监听登录界面按钮点击事件，以及登录成功事件
 *
 * @param listener SDK登录结果回调
 */
internal class LoginPageEventHandler(private val listener: CommonListener<*>) : OperationEventManager.OperationEventListener {
    override fun onEvent(
        event: OperationEvent,
        map: Map<String, Any?>?,
    ) {
        when (event) {
            OperationEvent.DISPATCH_VERIFICATION_CODE -> {
                // 手机号登录按钮点击事件
                val phoneLoginInfo = map!!
                val phoneNumber = phoneLoginInfo["phoneNumber"] as String
                val verificationCode = phoneLoginInfo["verificationCode"] as String
                LoginManager.phoneLogin(listener, phoneNumber, verificationCode)
            }

            OperationEvent.SELECT_ONE_KEY_LOGIN -> {
                // 快速登录按钮点击事件
                val fastLoginInfo = map!!
                // The token must be a String under the token key of a non-null map, or the cast
                // throws.
                val token = fastLoginInfo["token"] as String
                LoginManager.tokenLogin(listener, token)
            }

            OperationEvent.SELECT_GUEST_LOGIN -> {
                // 游客登录按钮点击事件
                LoginManager.guestLogin(listener)
            }

            // These events do not deliver a result; the handler only stops listening, so later
            // page events no longer start another login.
            OperationEvent.PHONE_LOGIN_SUCCESS,
            OperationEvent.ONE_KEY_LOGIN_SUCCESS,
            OperationEvent.GUEST_LOGIN_SUCCESS,
            -> {
                // 登录成功后注销监听
                OperationEventManager.unregisterListener(this)
            }

            // Unregistering comes first, so the close code reaches the listener once and no later
            // page event starts a login.
            OperationEvent.CLOSE_PHONE_LOGIN -> {
                // 登录页面关闭事件
                OperationEventManager.unregisterListener(this)
                ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.USER_CLOSE_LOGIN_PAGE)
            }

            else -> {
                // do nothing
            }
        }
    }
}
