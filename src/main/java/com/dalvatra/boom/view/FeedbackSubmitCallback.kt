/*
 * Handles a feedback submission result: it always clears the loading popup. On success it shows a
 * toast and closes FeedbackView; on failure the view stays open.
 */
package com.dalvatra.boom.view

import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.utils.LoadingPopupHelper

internal class FeedbackSubmitCallback(private val feedbackView: FeedbackView):(Boolean)->Unit{
    override fun invoke(result: Boolean) {
        LoadingPopupHelper.instance.cleanupOnMainThread()
        if (result){
            ToastHelper.showPlainToast("反馈成功")
            feedbackView.dismiss()
        }
    }
}
