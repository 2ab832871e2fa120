/*
 * Runs the Alipay SDK's blocking payV2 call for the current top activity on a background thread,
 * then turns the returned map into a listener callback. When no activity is on top, doInBackground
 * returns null and onSuccess reports PURCHASE_ALI_PAY_ERROR. Otherwise onSuccess sends the map as
 * JSON, along with resultStatus as an int and the memo.
 */
package com.dalvatra.boom.login

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.JsonUtils
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.lib.log.ILogger

class AliPayTask(private val orderInfo: String?, private val listener: CommonListener<String>) :
    ThreadUtils.SimpleTask<Map<String?, String?>?>() {
    override fun doInBackground(): Map<String?, String?>? {
        val activity = ActivityUtils.getTopActivity()
        return if (null != activity) {
            PayTask(activity).payV2(orderInfo, true)
        } else null
    }

    override fun onSuccess(result: Map<String?, String?>?) {
        if (null != result) {
            val json = JsonUtils.toJson(result)
            // A missing memo is passed on as an empty string and a missing resultStatus becomes
            // -1, so a map holding only resultStatus=4000 gives onResult(json, 4000, "").
            var memo = result["memo"]
            if (memo == null) {
                memo = ""
            }
            var status = result["resultStatus"]
            ILogger.getLogger("BOOM").debug("alipay onSuccess and result is $json")
            listener.onResult(json, if (status != null) status.toInt() else -1, memo)
        } else {
            ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.PURCHASE_ALI_PAY_ERROR)
            ILogger.getLogger("BOOM").warn("startAliPay method , activity is null")
        }
    }
}
