/*
 * Starts submission by uploading the logs, then sends the feedback with this callback through
 * CallbackInvoker.
 */
package com.dalvatra.boom.viewmodel

internal class SubmitAction(val viewModel: FeedbackViewModel, val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        viewModel.uploadLogs(CallbackInvoker(this))
    }
}
