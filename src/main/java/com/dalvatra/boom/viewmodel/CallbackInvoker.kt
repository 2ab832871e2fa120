/*
 * Runs after the log upload and sends the feedback with the callback stored in the SubmitAction.
 */
package com.dalvatra.boom.viewmodel

internal class CallbackInvoker(private val submitAction: SubmitAction) : () -> Unit {
    override fun invoke() {
        submitAction.viewModel.sendFeedback(submitAction.callback)
    }
}
