/*
 * Collects a feedback report in a full-screen dialog that forces portrait while open and restores
 * the activity's previous orientation on dismiss. Taps on the form open other dialogs by tag
 * through DialogLauncher and then ask the view model to listen for their result. Pictures are
 * shown in a four-column grid whose adapter comes from FeedbackAdapterFactory, and adding more
 * opens the image picker with the remaining allowance. Submitting goes through the view model, and
 * back asks for confirmation before leaving.
 */
package com.dalvatra.boom.view

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.BaseRvAdapter
import com.dalvatra.boom.adapter.FeedAddPicAdapter
import com.dalvatra.boom.databinding.FeedbackViewBinding
import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.viewmodel.FeedbackViewModel

/**
 * 反馈界面
 */
class FeedbackView : BaseDialog<FeedbackViewBinding, FeedbackViewModel>(), View.OnClickListener {

    override fun getDialogStyle(): Int {
        return R.style.ViewDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_back_view
    }

    override fun getDialogTag(): String {
        return "FeedBackView"
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The activity's requested orientation is saved before forcing portrait, so dismiss can
        // put it back.
        orientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismiss() {
        super.dismiss()
        // activity can be null once detached; then the orientation is not restored.
        activity?.requestedOrientation = orientation
    }

    private var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_back -> {
                showQuitConfirm()
            }
            R.id.item_option -> {
                DialogLauncher.showDialog("FeedHistory", null)
            }
            R.id.feed_category_group -> {
                DialogLauncher.showDialog("FeedTypeView", null)
                // The view model starts listening only once the type picker has been opened.
                viewModel.listenForFeedTypeSelection()
            }
            R.id.feed_comment_group -> {
                binding.contentInput.requestFocus()
                KeyboardUtils.showSoftInput(binding.contentInput)
            }
            R.id.feed_time_group -> {
                DialogLauncher.showDialog("FeedTimePicker", null)
                viewModel.listenForFeedTimeSelection()
            }
            R.id.feed_commit -> {
                // The dialog closes once the feedback is sent; a failed check or request leaves
                // it open for the player to correct.
                viewModel.submit(binding.root) {
                    if (it) dismiss()
                }
            }
            else -> {
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.picsList.apply {
            layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        }
        viewModel.addImage()

        binding.picsList.adapter = picAdapter
        picAdapter.setChildClickListener(FeedbackPicClickListener(this))
        picAdapter.setItemClickListener(object : BaseRvAdapter.ItemClickListener<String>() {
            override fun onItemClickListener(view: View, itemData: String?, position: Int) {
                // The added count is the adapter's item count minus one: with 3 items it is 2,
                // giving the picker an allowance of 6 - 2 = 4.
                launchImagePicker(picAdapter.data.size - 1)
            }
        })
    }

    internal fun pickImages(addedPicCount: Int) = launchImagePicker(addedPicCount)

    private fun launchImagePicker(addedPicCount: Int) {
        //ImagePickerDialog中根据该参数控制图片选择数量
        //MAX_PIC_COUNT-当前已添加图片数量
        val bundle = Bundle().also {
            // The remaining allowance is MAX_PIC_COUNT minus addedPicCount, and it goes negative if
            // addedPicCount exceeds 6.
            it.putInt("max-select-count", MAX_PIC_COUNT - addedPicCount)
        }
        DialogLauncher.showDialog("ImagePicker", bundle)

        viewModel.listenForImageSelection {
            // Clearing and then reattaching the same adapter makes the list drop its item views
            // and bind every item afresh with the new selection; the child click listener is then
            // set again.
            binding.picsList.adapter = null
            binding.picsList.adapter = picAdapter
        picAdapter.setChildClickListener(FeedbackPicClickListener(this))
        }
    }

    override fun setupWindow(window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun initData(bundle: Bundle?) {
        viewModel = FeedbackViewModel()
        // The submitting flag starts from isAgreed in the runtime config, and it is set before the
        // binding receives the view model.
        viewModel.submitting.set(BoomRuntimeConfig.require().isAgreed)
        binding.viewModelCompanion = FeedbackViewModel.Companion
        binding.viewModel = viewModel
        binding.clickListener = this
    }

    /**
     * Built by FeedbackAdapterFactory on first access, which is in onViewCreated.
     */
    internal val picAdapter by lazy(FeedbackAdapterFactory(this))

    private fun showQuitConfirm() {
        // Each back tap opens a new prompt and registers another FeedbackEventListener.
        DialogLauncher.showCommonPromptDialog(CommonPromptDialog.createArgument(5,
                content = R.string.feed_quit_confirm,
                promptCode = 6))
        // Confirm closes the dialog and records ABORT_FEED_BACK; cancel leaves it open.
        OperationEventManager.registerListener(FeedbackEventListener(this))
    }

    companion object {
        /**
         * Caps how many pictures the image picker may allow in total.
         */
        const val MAX_PIC_COUNT = 6

        const val KEY_FEEDBACK_RESULT = "feed-back-result"
    }

    override fun setupViews() {
    }
}
