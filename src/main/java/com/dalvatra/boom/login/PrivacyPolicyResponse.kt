/*
 * Network response for the privacy policy request. On success it stores the policy in the runtime
 * config and then passes the response to the listener. On failure the listener gets no answer; a
 * stage 2 retry is offered instead.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.PrivacyPolicyRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.lib.net.model.ErrorModel

class PrivacyPolicyResponse(private val listener: CommonListener<*>):
    CommonResponse<PrivacyPolicyRes>() {

    override fun onSuccess(commonRes: CommonRes<PrivacyPolicyRes>) {
        super.onSuccess(commonRes)
        // This is set before dispatch, so the policy is already in place when the listener runs.
        BoomRuntimeConfig.require().privacyPolicy = commonRes.result
        ResultDispatcher.dispatchResult(listener, commonRes)
    }

    override fun onFailed(model: ErrorModel?, error: Throwable?) {
        // ErrorModel and Throwable are not examined. Every failure leads to the same retry offer.
        SdkInitializer.notifyStage(listener, 2)
    }
}
