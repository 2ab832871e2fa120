/*
 * Item-click handler for FeedTypeView: it records a SELECT_FEED_TYPE event with the feed type at
 * the clicked position under feed_type_key, then closes the view.
 */
package com.dalvatra.boom.view

import android.view.View
import com.dalvatra.boom.adapter.BaseAdapter2
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

class FeedTypeClickListener internal constructor(private val feedTypeView: FeedTypeView):BaseAdapter2.OnItemClickListener{
    override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        OperationEventManager.instance.recordOperationEvent(OperationEvent.SELECT_FEED_TYPE,
        mapOf(Pair("feed_type_key",
            FeedTypeView.getFeedTypes(feedTypeView)[position])))
        feedTypeView.dismiss()
    }
}
