/*
 * Runs a repeating anti-addiction heartbeat on the main looper. scheduleHeartbeat posts the first
 * MSG_CHECK, and handleMessage sends the report. HeartbeatCallback then posts the next check when
 * each reply arrives and reads loopCount and intervalSeconds from here. Account error codes lead
 * either to a single pending logout prompt, held in logoutPrompt, or to a direct result for the
 * app's listener.
 */
package com.dalvatra.boom.login

import android.os.Looper
import android.os.Message
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.dispatchCode
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.ListenerManager
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.boom.utils.ParamValidator
import com.dalvatra.lib.util.BaseHandler
import com.dalvatra.lib.util.callbacks.HandlerCallback

object AntiAddictionTimer : HandlerCallback {
    val instance get() = this
    /**
     * Raised before each report and reset to 0 when a reply carries a body, so it counts reports
     * since the last such reply: after two replies with a null body, the third report sends 3.
     */
    internal var loopCount = 0
    /**
     * Stops a second chain of MSG_CHECK being posted; only cancelHeartbeat clears it.
     */
    private var timerScheduled = false

    /**
     * Non-null while a prompt waits for a click, which blocks any further prompt.
     */
    private var logoutPrompt: LogoutPrompt? = null

    internal var intervalSeconds = 30

    internal var handler: BaseHandler? = BaseHandler(Looper.getMainLooper(), this)

    const val MSG_CHECK = 1

    override fun handleMessage(msg: Message?) {
        if (msg?.what == MSG_CHECK) {
            sendHeartbeat()
        }
    }

    /**
     * 上报防沉迷心跳
     */
    private fun sendHeartbeat() {
        loopCount++
        AccountApi.instance.activeAntiAddiction(loopCount, intervalSeconds, HeartbeatCallback())
    }

    /**
     * 启动防沉迷系统定时器
     */
    fun scheduleHeartbeat() {
        val systemConfig = BoomRuntimeConfig.require().systemConfig
        // Enforces a 30 second floor: a configured 10 becomes 30, and 60 stays 60.
        val interval =
                if (systemConfig.antiAddictionInterval < 30) 30 else systemConfig.antiAddictionInterval

        // Stored even when already scheduled, so HeartbeatCallback's next delay uses the new
        // value.
        intervalSeconds = interval

        if (!timerScheduled) {
            timerScheduled = true
            // The delay is in milliseconds, so 30 seconds becomes 30000.
            handler?.delaySend(MSG_CHECK, interval * 1000)
        }
    }

    internal fun dispatchPrompt(res: CommonRes<Boolean>?, code: Int, message: String) {
        if (logoutPrompt != null) return

        logoutPrompt = LogoutPrompt(code, message)
        OperationEventManager.instance.registerListener(logoutPrompt!!)
    }

    internal fun dispatchListenerResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        // A null listener means nothing is dispatched.
        val listener = ListenerManager.instance!!.getListener()
        listener?.let {
            dispatchResult(listener, res, code, message)
        }
    }

    /**
     * 停止防沉迷系统定时器
     */
    fun cancelHeartbeat() {
        handler?.removeMessages(MSG_CHECK)
        timerScheduled = false
    }

    class LogoutPrompt(
            var promptId: Int,
            var message: String
    ) : OperationEventManager.OperationEventListener {

        override fun onEvent(event: OperationEvent, map: Map<String, Any?>?) {
            if (event == OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM || event == OperationEvent.PROMPT_DIALOG_CLICK_CANCEL) {
                // Ignores clicks on prompts whose id differs from this one.
                if (!ParamValidator.matchesPromptId(promptId, map))
                    return

                LoginService.logout()

                ListenerManager.instance!!.getListener()?.let {
                    dispatchCode(it, BusinessCode.USER_LOGOUT.code, message)
                }

                // Clearing the field lets a later account error show a new prompt.
                OperationEventManager.instance.unregisterListener(logoutPrompt!!)
                logoutPrompt = null
            }
        }

    }
}
