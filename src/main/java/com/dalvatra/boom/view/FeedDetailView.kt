/*
 * Shows one feedback entry's details in a full-screen dialog. initData creates the view model and
 * binds the click listener and the FeedType companion. Once the view exists, a loading animation
 * is shown over the root, and the detail is requested for the id from the arguments, with
 * FeedDetailLoadCallback receiving this dialog. setDetail is the entry point that binds a loaded
 * result, adding a three-column screenshot grid when the entry has pictures.
 */
package com.dalvatra.boom.view

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.FeedDetailPicAdapter
import com.dalvatra.boom.databinding.FeedDetailBinding
import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.enums.FeedType
import com.dalvatra.boom.model.FeedbackDetailRes
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.viewmodel.FeedDetailViewModel

class FeedDetailView : BaseDialog<FeedDetailBinding, FeedDetailViewModel>(), View.OnClickListener {

    override fun getDialogStyle(): Int {
        return R.style.ViewDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_detail_view
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Back closes the dialog; every other id is ignored.
            R.id.item_back -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //展示加载动画
        LoadingPopupHelper.showLoadingAt(binding.root)

        // viewModel is assigned in initData, so that call must have happened before this request.
        viewModel.requestDetail(feedbackId, FeedDetailLoadCallback(this))
    }

    internal fun setDetail(detail: FeedbackDetailRes) = bindDetail(detail)

    override fun setupWindow(window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun initData(bundle: Bundle?) {
        viewModel = FeedDetailViewModel()
        binding.clickListener = this
        binding.feedTypeCompanion = FeedType.Companion
    }

    private fun bindDetail(res: FeedbackDetailRes) {
        //绑定数据
        binding.feedbackDetail = res
        if (res.hasPics()) {
            val pics = arrayListOf<String>()
            // The screenshots are copied into a fresh ArrayList before being handed to the
            // adapter.
            pics.addAll(res.screenshots!!)
            val adapter = FeedDetailPicAdapter(pics)
            binding.issueCard.picsRecyclerView.apply {
                layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                // Spacing comes only from the divider drawables: divider_empty_8 between rows and
                // divider_empty_12 between columns.
                addItemDecoration(DividerItemDecoration(activity,
                                                        RecyclerView.VERTICAL).apply {
                    setDrawable(activity.resources.getDrawable(R.drawable.divider_empty_8))
                })
                addItemDecoration(DividerItemDecoration(activity,
                                                        RecyclerView.HORIZONTAL).apply {
                    setDrawable(activity.resources.getDrawable(R.drawable.divider_empty_12))
                })
                this.adapter = adapter
            }
        }
    }

    override fun setupViews() {
    }

    private val feedbackId: Long by lazy {
        // Read once on first use; Bundle.getLong returns 0 when the key is missing.
        arguments.getLong(KEY_FEEDBACK_ID)
    }

    override fun getDialogTag(): String {
        return "FeedDetail"
    }

    companion object {
        const val KEY_FEEDBACK_ID = "feed-back-id"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
