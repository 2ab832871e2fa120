/*
 * Lists FeedType values as rows of icon, title and detail text, using one view type and the base
 * adapter's default row click handling.
 */
package com.dalvatra.boom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvatra.boom.R
import com.dalvatra.boom.enums.FeedType

class FeedTypeAdapter(dataList: List<FeedType>) : BaseAdapter2<FeedType, FeedTypeAdapter.FeedTypeViewHolder>(dataList) {

    init {
        addItemType(1, R.layout.feed_type_item)
    }

    override fun getItemType(position: Int, data: FeedType): Int {
        return 1
    }

    override fun createViewHolder(itemView: View, viewType: Int): FeedTypeViewHolder {
        return FeedTypeViewHolder(itemView)
    }

    class FeedTypeViewHolder constructor(itemView: View) : BaseAdapter2.BaseViewHolder<FeedType>(itemView) {
        /**
         * All three lookups assert non-null, so a layout missing any of these ids fails when the
         * holder is created.
         */
        private val iconView: ImageView = itemView.findViewById(R.id.feed_item_icon)!!
        private val titleView: TextView = itemView.findViewById(R.id.feed_item_title)!!
        private val detailView: TextView = itemView.findViewById(R.id.feed_item_detail)!!

        override fun bindData(data: FeedType) {
            // The when is used as an expression with no else, so it covers the six constants
            // exhaustively; adding a FeedType constant stops compilation until it gets an icon
            // here.
            val icon = when (data) {
                FeedType.SUGGESTION -> R.mipmap.sug_ic_idea
                FeedType.BUGREPORT -> R.mipmap.sug_ic_bug
                FeedType.PERFORMANCE -> R.mipmap.sug_ic_function
                FeedType.ACCOUNT -> R.mipmap.sug_ic_load
                FeedType.PURCHASE -> R.mipmap.sug_ic_pay
                FeedType.OTHER -> R.mipmap.sug_ic_others
            }
            iconView.setImageResource(icon)
            titleView.setText(data.title)
            detailView.setText(data.detail)
        }
    }
}
