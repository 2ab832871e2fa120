/*
 * Displays a list of image source strings with one view type, each loaded by Glide into a rounded
 * image view, with default row clicks left on.
 */
package com.dalvatra.boom.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.dalvatra.boom.R
import com.dalvatra.boom.login.ImageOptions
import com.makeramen.roundedimageview.RoundedImageView

class FeedDetailPicAdapter(dataList: List<String>) : BaseAdapter2<String, FeedDetailPicAdapter.FeedDetailPicViewHolder>(dataList) {

    init {
        addItemType(1, R.layout.feed_detail_pic_item)
    }

    override fun getItemType(position: Int, data: String): Int {
        return 1
    }

    override fun createViewHolder(itemView: View, viewType: Int): FeedDetailPicViewHolder {
        return FeedDetailPicViewHolder(itemView)
    }

    class FeedDetailPicViewHolder constructor(itemView: View) : BaseAdapter2.BaseViewHolder<String>(itemView) {

        override fun bindData(data: String) {
            // Glide is scoped to the item view, and the layout root itself must be a
            // RoundedImageView or the cast throws ClassCastException.
            Glide.with(itemView)
                    .load(data)
                    .apply(ImageOptions.defaultRequestOptions())
                    .into(itemView as RoundedImageView)
        }
    }
}
