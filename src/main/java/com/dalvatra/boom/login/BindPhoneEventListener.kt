/*
 * Drives one phone-binding session by turning operation events into BindPhoneManager calls and, at
 * the end, a business code for the caller's listener. Routing, code-submit and one-key events
 * start the matching bind step. Closing the page, or a bind success, unregisters this listener and
 * reports back; a success reports only once the real-name check has run its callback. Other events
 * are ignored.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher

internal class BindPhoneEventListener(
    private val scene: Int,
    private val listener: CommonListener<String>
) : OperationEventManager.OperationEventListener {

    override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
        when (event) {
            //路由至绑定手机页面
            OperationEvent.ROUTE_TO_BIND_PHONE_PAGE -> BindPhoneManager.requestOneKeyPhoneInfo(scene)

            //提交验证码绑定手机号
            OperationEvent.DISPATCH_VERIFICATION_CODE -> {
                // The map must be non-null and hold String values under these keys, or the !! or
                // the cast throws.
                val phone = map!!["phoneNumber"] as String
                val verificationCode = map["verificationCode"] as String
                BindPhoneManager.bindPhoneByCode(phone, verificationCode)

            }

            //一键登录(账号绑定号码)
            OperationEvent.SELECT_ONE_KEY_BIND_PHONE -> {
                val authKey = map!!["token"] as String
                BindPhoneManager.bindPhoneByToken(authKey)
            }

            //主动关闭<验证手机弹窗>
            OperationEvent.CLOSE_BIND_PHONE -> {
                // Unregistering before dispatch keeps later events from reaching a session that
                // has already ended.
                OperationEventManager.instance.unregisterListener(this)
                ResultDispatcher.dispatchBusinessCode(
                    listener,
                    BusinessCode.USER_CLOSE_BIND_PHONE_PAGE
                )
            }

            //绑定号码操作成功事件
            OperationEvent.BIND_PHONE_SUCCESS -> {
                OperationEventManager.instance.unregisterListener(this)
                LoginService.instance.checkRealNameVerified {
                    ResultDispatcher
                        .dispatchBusinessCode(
                            listener,
                            BusinessCode.BIND_PHONE_SUCCESS
                        )
                }
            }
            else -> Unit
        }
    }

}
