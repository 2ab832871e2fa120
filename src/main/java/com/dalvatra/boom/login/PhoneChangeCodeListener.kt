/*
 * Reacts to the phone-change verify reply on the SMS-code path: a true result opens the
 * phone-change web page and starts token login, and anything else is passed to the caller's
 * listener.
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

class PhoneChangeCodeListener(private val listener: CommonListener<String>) :
    CommonListener<CommonRes<Boolean>> {

    override fun onResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        // Failure is judged by the body's own code, not the code argument, and a null body also
        // fails here.
        if (res == null || res.code != 0) {
            dispatchResult(listener, res, code, message)
        } else if (res.result) {
            val systemConfig = BoomRuntimeConfig.require().systemConfig
            // The URL gets len with the configured code length, for example 6, and t with the
            // current milliseconds, so each open carries a fresh value.
            var url = SpanHelper.appendQueryParam(
                SpanHelper.appendQueryParam(
                    WebPageConfig.PHONE_CHANGE.fullUrl(),
                    "len",
                    systemConfig.codeLength.toString() + ""
                ),
                "t",
                System.currentTimeMillis().toString() + ""
            )
            DialogLauncher.showWebExternalLink(
                WebExternalLinkDialog.getStartArgument(url, "", webRequestParamsStatus = 2)
            )
            LoginTokenGateway.loginWithToken(listener)
        } else {
            dispatchResult(listener, res, code, message)
        }
    }
}
