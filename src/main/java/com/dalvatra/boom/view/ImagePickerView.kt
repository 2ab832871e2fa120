/*
 * Full-screen grid picker for local JPG, PNG and WEBP images that hands back its choice through
 * the event manager rather than as a return value. Images load only after the storage permission
 * is granted, and each load replaces the list and resets the selection. adapter.checkedPositions
 * holds the selection as positions into images, in the order they were picked, capped by the
 * max-select-count argument, which defaults to 6. Confirm dismisses the picker and records
 * SELECT_FEED_IMAGE with the chosen models under selected-images; back records
 * SELECT_FEED_IMAGE_CANCEL.
 */
package com.dalvatra.boom.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.BaseAdapter2
import com.dalvatra.boom.adapter.ImagePickerAdapter
import com.dalvatra.boom.databinding.ImagePickerBinding
import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.enums.BoomMime
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.ImageItemModel
import com.dalvatra.boom.utils.ImageLoader
import com.dalvatra.boom.viewmodel.BaseDialogViewModel
import com.dalvatra.lib.log.ILogger

class ImagePickerView:BaseDialog<ImagePickerBinding,BaseDialogViewModel>(),View.OnClickListener{

    companion object{
        const val KEY_MAX_SELECT_COUNT = "max-select-count"
        const val KEY_SELECTED_IMAGES = "selected-images"
        /**
         * 5 * 1024 * 1024 = 5,242,880, which is compared against ImageItemModel.size; selecting a
         * larger image is refused with a toast.
         */
        const val MAX_IMAGE_SIZE:Int = 5 * 1024 * 1024
    }

    //最多选择照片的数目
    private val maxSelectCount:Int by lazy {
        // Read on first use when an image is added; the !! throws if the dialog was shown without
        // arguments.
        arguments!!.getInt(KEY_MAX_SELECT_COUNT,6)
    }

    //加载本地照片的图片加载器
    private val imageLoader:ImageLoader by lazy {
        // The MIME type flags are combined into one mask with or.
        ImageLoader(activity,BoomMime.JPG.type or BoomMime.PNG.type or BoomMime.WEBP.type,loaderManager)
    }

    //图片列表
    private val images:MutableList<ImageItemModel> = mutableListOf()

    //已选择的图片
    private val pickedImages:MutableList<ImageItemModel> = mutableListOf()

    /**
     * Built when the object is constructed, before any view exists, over the same images list so
     * that later loads reach it.
     */
    private val adapter: ImagePickerAdapter = ImagePickerAdapter(this,images)

    override fun getDialogTag(): String {
        return "ImagePicker"
    }

    override fun setupWindow(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getDialogStyle(): Int {
        return R.style.ViewDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.image_picker
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.setClickListener(this)
        // The count starts at 0 and afterwards tracks checkedPositions.size after each click or
        // reload.
        binding.setSelectedCount(0)
    }

    override fun setupViews() {
        // Nothing.
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // Three columns; the vertical and horizontal decorations use different spacing
            // drawables.
            layoutManager = GridLayoutManager(activity,3,GridLayoutManager.VERTICAL,false)
            val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            divider.setDrawable(activity.resources.getDrawable(R.drawable.divider_empty_12))
            addItemDecoration(divider)
            val horDivider = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
            horDivider.setDrawable(activity.resources.getDrawable(R.drawable.divider_empty_8))
            addItemDecoration(horDivider)
            adapter = this@ImagePickerView.adapter
        }
        val callback = object : PermissionUtils.SimpleCallback{
            override fun onDenied() {
                ToastUtils.showShort("无读取存储权限，无法获取本机截图")
            }

            override fun onGranted() {
                imageLoader.load {
                    // Positions from an earlier load do not match the new list, so the selection
                    // and its count are reset.
                    images.clear()
                    images.addAll(ImageLoader.parse(it))
                    adapter.checkedPositions.clear()
                    binding.setSelectedCount(0)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        //如果没有权限，这里会弹出权限框，权限通过后进行列表页逻辑展示加载
        PermissionUtils.permission("STORAGE").callback(callback).request()

        adapter.setItemClickListener(object : BaseAdapter2.OnItemClickListener{
            override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
                // Ignores clicks beyond the loaded list, for example on an empty grid before
                // permission is granted.
                if (position >= images.size){
                    return
                }
                // A second tap deselects an image; the size limit is checked only when an image is
                // added.
                if (this@ImagePickerView.adapter.checkedPositions.contains(position)){
                    this@ImagePickerView.adapter.checkedPositions.remove(position)
                }else{
                    if (images[position].size > MAX_IMAGE_SIZE){
                        ToastHelper.showPlainToast("上传图片大小应小于5M")
                        return
                    }
                    this@ImagePickerView.adapter.checkedPositions.add(position)
                    // Over the limit, the earliest pick is dropped: with the limit 6,
                    // [0,2,5,7,8,9] plus 11 becomes [2,5,7,8,9,11].
                    if (this@ImagePickerView.adapter.checkedPositions.size > maxSelectCount){
                        this@ImagePickerView.adapter.checkedPositions.removeAt(0)
                    }
                }
                // The whole grid is refreshed because an evicted position's check state changes
                // too.
                this@ImagePickerView.adapter.notifyDataSetChanged()
                binding.setSelectedCount(this@ImagePickerView.adapter.checkedPositions.size)
            }
        })
    }

    private fun getSelectedImages():List<ImageItemModel>{
        val result:MutableList<ImageItemModel> = mutableListOf()
        // Results follow checkedPositions, so they come in picking order, not grid order.
        for (index in this@ImagePickerView.adapter.checkedPositions){

            result.add(images[index])

            ILogger.getLogger("BOOM").info("select image,path: ${images[index].filePath}, uri: ${images[index].uri()}")
        }
        return result
    }



    override fun onClick(v: View) {
        when(v.id){
            R.id.item_back -> {
                dismiss()
                // The cancel event is recorded only on back, never alongside a confirm.
                OperationEventManager.instance.recordOperationEvent(OperationEvent.SELECT_FEED_IMAGE_CANCEL)
            }

            R.id.pick_confirm -> {
                dismiss()
                OperationEventManager.instance.recordOperationEvent(OperationEvent.SELECT_FEED_IMAGE,
                    mapOf(
                        Pair(
                            KEY_SELECTED_IMAGES, getSelectedImages()
                        )
                    ))
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
