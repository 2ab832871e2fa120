/*
 * Handles the events that follow the post-login info popup, using the callback held by the
 * LoginCompletion owner. Choosing to switch account restarts login style selection. A failed
 * user-info fetch, or the info prompt closing, moves on to the anti-addiction check. Each handled
 * event unregisters this listener, so it acts only once; any other event leaves it registered and
 * waiting.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.enums.OperationEvent

/**
 * 登录成功后的业务事件监听器
 * 处理切换账号和获取用户信息相关的事件
 *
 * @param owner 登录圆满后执行体
 */
internal class AfterLoginEventHandler(private val owner: LoginCompletion) : OperationEventManager.OperationEventListener {
    override fun onEvent(
        event: OperationEvent,
        map: Map<String, Any?>?,
    ) {
        when (event) {
            OperationEvent.AUTO_LOGIN_CLICK_CHANGE_ACCOUNT -> {
                // 登录信息弹框点击切换账号事件
                LoginManager.prepareLoginStyle(owner.callback)
                // The listener is unregistered after the follow-up step starts; until a handled
                // event arrives it stays subscribed across all operation events.
                OperationEventManager.unregisterListener(this)
            }

            OperationEvent.GET_USER_INFO_FAILED_AFTER_LOGIN,
            -> {
                // 登录后获取用户信息失败
                LoginService.checkAntiAddiction(owner.callback)
                OperationEventManager.unregisterListener(this)
            }

            OperationEvent.SHOW_USER_INFO_COMPLETE_AFTER_LOGIN -> {
                // 获取用户信息后的提示框关闭事件
                LoginService.checkAntiAddiction(owner.callback)
                OperationEventManager.unregisterListener(this)
            }

            else -> {
                // do nothing
            }
        }
    }
}
