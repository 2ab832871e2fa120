/*
 * Shows ImageItemModel entries with a single layout, each row holding an image and a check box.
 * Each holder reads the checked slots and the owning fragment back from its adapter at bind time,
 * so the adapter is the only state the rows share.
 */
package com.dalvatra.boom.adapter

import android.app.Fragment
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalvatra.boom.R
import com.dalvatra.boom.login.ImageOptions
import com.dalvatra.boom.model.ImageItemModel

class ImagePickerAdapter(private val fragment: Fragment,
                       dataList: MutableList<ImageItemModel>) : BaseAdapter2<ImageItemModel, ImagePickerAdapter.ImagePickViewHolder>(dataList) {
    /**
     * Holds adapter positions, not item identities, so the checked state stays with a slot if
     * items are inserted, removed or moved.
     */
    val checkedPositions by lazy {
        mutableListOf<Int>()
    }

    init {
        // getItemType gives every item type 1, so this is the only layout the adapter inflates.
        addItemType(1, R.layout.image_picker_item)
    }

    override fun getItemType(position: Int, data: ImageItemModel) = 1

    override fun createViewHolder(itemView: View, viewType: Int) = ImagePickViewHolder(itemView)

    class ImagePickViewHolder(itemView: View) : BaseAdapter2.BaseViewHolder<ImageItemModel>(itemView) {
        // The !! makes a layout without image_check_box or image fail when the holder is created,
        // not at bind.
        private val checkBox = itemView.findViewById<CheckBox>(R.id.image_check_box)!!
        private val image = itemView.findViewById<ImageView>(R.id.image)!!

        override fun bindData(data: ImageItemModel) {
            // Checked state is re-read from checkedPositions on every bind, so a recycled holder
            // never keeps a previous item's checkbox state.
            checkBox.isChecked = (adapter as ImagePickerAdapter).checkedPositions.contains(adapterPosition)
            // Loading through the fragment ties the Glide request to that fragment's lifecycle.
            Glide.with((adapter as ImagePickerAdapter).getOwnerFragment())
                .load(data.uri())
                .apply(ImageOptions.defaultRequestOptions())
                .into(image)
        }
    }

    fun getOwnerFragment(): Fragment = fragment

}
