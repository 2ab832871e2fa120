/*
 * Refreshes FeedbackView's picture adapter after its image list changes.
 */
package com.dalvatra.boom.view

internal class FeedbackNotifyLambda(private val feedbackView: FeedbackView):()->Unit{
    override fun invoke() {
        with(feedbackView){
            picAdapter.notifyDataSetChanged()
        }
    }
}
