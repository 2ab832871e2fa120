/*
 * Singleton callback for the one-key authorization step of phone binding. On code 1000 it parses
 * the result, takes its token and records a SELECT_ONE_KEY_BIND_PHONE operation event with it. Any
 * other code shows a failure toast and clears the loading popup.
 */
package com.dalvatra.boom.dialog

import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.ShanYanAuthenticationRes
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.ParserUtil

internal object BindPhoneLoginListener : LoginAuthListener{
    val instance get() = this

    //获取token
    override fun getLoginTokenStatus(code: Int, result: String) {
        ILogger.getLogger("BOOM").debug("OneKeyLoginManager loginAuth code = $code,result = $result")
        if (code == 1000) {
            val shanYanAuthenticationRes =
                ParserUtil.parse(result, ShanYanAuthenticationRes::class.java) as? ShanYanAuthenticationRes
            val params = LinkedHashMap<String, String>()
            // A failed parse or a missing token still records the event, with an empty token
            // value.
            params["token"] = shanYanAuthenticationRes?.token ?: ""
            OperationEventManager.instance.recordOperationEvent(OperationEvent.SELECT_ONE_KEY_BIND_PHONE, params)
        } else {
            ToastHelper.showPlainToast("绑定失败，请重试")
            // Only this failure branch clears the loading popup here, and on success it is left
            // for later code to clear.
            LoadingPopupHelper.instance.cleanupOnMainThread()
        }
    }
}
