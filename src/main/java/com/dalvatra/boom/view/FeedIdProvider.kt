/*
 * Supplies the feedback id from FeedDetailView's arguments, throwing if the arguments are null.
 */
package com.dalvatra.boom.view

internal class FeedIdProvider(private val feedDetailView: FeedDetailView):()->Long{
    override fun invoke(): Long {
        return with(feedDetailView){
            arguments!!.getLong("feed-back-id")
        }
    }
}
