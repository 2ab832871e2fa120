/*
 * Lets the player pick a feedback type from a full-screen list of every FeedType value. The list
 * is a vertical RecyclerView with divider_normal between rows. Its adapter is built when the
 * dialog object is constructed. Item taps go to FeedTypeClickListener, and the back button closes
 * the dialog and records a cancel event.
 */
package com.dalvatra.boom.view

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.FeedTypeAdapter
import com.dalvatra.boom.databinding.FeedTypeBinding
import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.enums.FeedType
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.viewmodel.BaseDialogViewModel

/**
 * <p>反馈类型选择界面</p>
 */
class FeedTypeView : BaseDialog<FeedTypeBinding, BaseDialogViewModel>(), View.OnClickListener {


    override fun getDialogStyle(): Int {
        return R.style.ViewDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_type_view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_back -> {
                dismiss()
                // The cancel event is recorded after dismiss, with no extra data.
                OperationEventManager.recordOperationEvent(OperationEvent.SELECT_FEED_TYPE_CANCEL, null)
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.feedTypeList.apply {
            layoutManager = LinearLayoutManager(activity,
                                                RecyclerView.VERTICAL,
                                                false)
            // The qualified name is needed because inside apply, adapter would refer to the
            // RecyclerView's own property.
            adapter = this@FeedTypeView.adapter
            addItemDecoration(DividerItemDecoration(activity,
                                                    RecyclerView.VERTICAL).apply {
                setDrawable(activity.resources.getDrawable(R.drawable.divider_normal))
            })
        }

        // The tapped type is sent as SELECT_FEED_TYPE under KEY_FEED_TYPE, then the dialog closes.
        adapter.setItemClickListener(FeedTypeClickListener(this))
    }

    override fun setupWindow(window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun initData(bundle: Bundle?) {
        binding.clickListener = this
    }

    /**
     * feedTypes must stay declared above adapter: initializers run in order, and the adapter is
     * built from this list.
     */
    private val feedTypes = FeedType.values().toMutableList()
    private val adapter = FeedTypeAdapter(feedTypes)

    override fun getDialogTag(): String {
        return "FeedTypeView"
    }

    override fun setupViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val KEY_FEED_TYPE = "feed_type_key"

        /**
         * Gives code outside the class read access to the private list the adapter was built from,
         * in FeedType declaration order.
         */
        fun getFeedTypes(view: FeedTypeView): List<FeedType> = view.feedTypes
    }
}
