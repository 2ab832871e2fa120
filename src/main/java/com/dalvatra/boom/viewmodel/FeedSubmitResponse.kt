/*
 * Turns the feedback submit response into a boolean result for the caller and, on success, tells
 * the view model that the report went through.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.CommonResponse
import com.dalvatra.lib.net.model.ErrorModel

/**
 * BUG 反馈请求响应
 * @param viewModel [FeedbackViewModel] 反馈单模型
 * @param callback 提交结果回调(成功[Boolean.true], 失败[Boolean.false])
 */
class FeedSubmitResponse(private val viewModel: FeedbackViewModel,
                         private val callback: (Boolean) -> Unit) : CommonResponse<Long>() {
    override fun onSuccess(commonRes: CommonRes<Long>) {
        super.onSuccess(commonRes)
        val success = commonRes.code == BusinessCode.SUCCESS_CODE.code
        callback(success)

        // The callback runs before reportSuccess, so the caller sees the result first. A
        // non-success code or onFailed only reports false.
        if (success) {
            viewModel.reportSuccess()
        }
    }

    override fun onFailed(model: ErrorModel?, e: Throwable?) {
        callback(false)
    }
}
