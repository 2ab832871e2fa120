/*
 * Lists feedback history records with a single view type, filling each row through a generated
 * data-binding class instead of manual view lookups. The binding is created once per holder, and
 * each bind only sets layout variables.
 */
package com.dalvatra.boom.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.FeedbackHistoryItemBinding
import com.dalvatra.boom.enums.FeedType
import com.dalvatra.boom.model.FeedbackHistoryRes

class FeedHistoryAdapter(dataList: List<FeedbackHistoryRes>) : BaseAdapter2<FeedbackHistoryRes, FeedHistoryAdapter.FeedHistoryViewHolder>(dataList) {

    init {
        addItemType(1, R.layout.feed_back_history_item)
    }

    override fun getItemType(position: Int, data: FeedbackHistoryRes): Int {
        return 1
    }

    override fun createViewHolder(itemView: View, viewType: Int): FeedHistoryViewHolder {
        return FeedHistoryViewHolder(itemView)
    }

    class FeedHistoryViewHolder constructor(itemView: View) : BaseAdapter2.BaseViewHolder<FeedbackHistoryRes>(itemView) {

        override fun bindData(data: FeedbackHistoryRes) {
            // The FeedType object value is handed to the layout next to the record so layout
            // expressions can refer to it; it is set again on every bind.
            binding.feedType = FeedType
            binding.setFeedbackHistory(data)
        }

        /**
         * This runs in the constructor, before any bindData call. The item layout must be a
         * data-binding layout that produces FeedbackHistoryItemBinding, or the cast fails.
         */
        val binding: FeedbackHistoryItemBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as FeedbackHistoryItemBinding
    }

}
