/*
 * Same flow as the SMS-code listener for the plain check path: a true verify result opens the
 * phone-change page and starts token login.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.dialog.WebExternalLinkDialog
import com.dalvatra.boom.enums.WebPageConfig
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.CommonRes

class PhoneChangeListener2(private val listener: CommonListener<String>) :
    CommonListener<CommonRes<Boolean>> {

    override fun onResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        // Only the code argument is checked here; on a nonzero code the body alone is forwarded,
        // without code or message.
        if (code != 0) {
            dispatchResult(listener, res)
        }else if (res!!.result) {
            val systemConfig = BoomRuntimeConfig.require().systemConfig
            var url = SpanHelper.appendQueryParam(
                SpanHelper.appendQueryParam(
                    WebPageConfig.PHONE_CHANGE.fullUrl(),
                    "len",
                    systemConfig.codeLength.toString() + ""
                ),
                "t",
                System.currentTimeMillis().toString() + ""
            )
            // Passes webRequestParamsStatus 1, where the SMS-code listener passes 2.
            DialogLauncher.showWebExternalLink(
                WebExternalLinkDialog.getStartArgument(url, "", webRequestParamsStatus = 1)
            )
            // Token login is registered after the page opens, waiting on operation events with the
            // same listener.
            LoginTokenGateway.loginWithToken(listener)
        }else {
            dispatchResult(listener, res)
        }
    }
}
