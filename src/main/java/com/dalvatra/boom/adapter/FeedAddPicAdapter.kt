/*
 * Shows picked images with a single view type. An item with an empty filePath renders as the
 * add-picture placeholder with the delete icon hidden. Any other item loads its uri through Glide
 * and shows the delete icon. Row clicks are turned off, so only taps on add_pic and delete_pic
 * reach the adapter's childClickListener with the position.
 */
package com.dalvatra.boom.adapter

import android.app.Fragment
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalvatra.boom.R
import com.dalvatra.boom.login.ImageOptions
import com.dalvatra.boom.model.ImageItemModel

class FeedAddPicAdapter(private val fragment: Fragment, dataList: List<ImageItemModel>) : BaseAdapter2<ImageItemModel, FeedAddPicAdapter.FeedAddPicViewHolder>(dataList) {

    init {
        addItemType(1, R.layout.feed_pic_item)
    }

    override fun getItemType(position: Int, data: ImageItemModel): Int {
        return 1
    }

    override fun createViewHolder(itemView: View, viewType: Int): FeedAddPicViewHolder {
        return FeedAddPicViewHolder(itemView)
    }

    override fun shouldBindItemClick(): Boolean {
        return false
    }

    override fun getChildClickIds(): IntArray {
        return intArrayOf(R.id.add_pic, R.id.delete_pic)
    }

    class FeedAddPicViewHolder constructor(itemView: View) : BaseAdapter2.BaseViewHolder<ImageItemModel>(itemView) {

        /**
         * The non-null assertions fail when the holder is created if the layout lacks either id.
         */
        private val addPicView = itemView.findViewById<ImageView>(R.id.add_pic)!!
        private val deletePicView = itemView.findViewById<ImageView>(R.id.delete_pic)!!

        override fun bindData(data: ImageItemModel) {
            if (data.filePath.isEmpty()) {
                deletePicView.visibility = View.GONE
                addPicView.setImageResource(R.mipmap.sug_ic_picture)
            } else {
                deletePicView.visibility = View.VISIBLE
                // Glide is scoped to the owning fragment, reached by casting holder.adapter, which
                // onCreateViewHolder sets before any bind.
                Glide.with((adapter as FeedAddPicAdapter).ownerFragment)
                        .load(getNonNullData().uri())
                        .apply(ImageOptions.defaultRequestOptions())
                        .into(addPicView)
            }
        }
    }

    /**
     * The fragment used as the Glide owner.
     */
    val ownerFragment: Fragment
        get() = fragment
}
