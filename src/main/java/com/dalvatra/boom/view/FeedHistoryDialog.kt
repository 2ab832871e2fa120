/*
 * Full-screen dialog that lists feedback history and opens a detail dialog for the entry that is
 * tapped. The adapter wraps the view model's history list directly, so loadHistory fills that list
 * and the dialog only notifies the adapter when the callback reports true. requestHistory runs
 * once after the list is set up and again on each tap of the load-more group. Each time, it shows
 * the loading popup until the callback returns.
 */
package com.dalvatra.boom.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.BaseAdapter2
import com.dalvatra.boom.adapter.FeedHistoryAdapter
import com.dalvatra.boom.databinding.FeedHistoryBinding
import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.viewmodel.FeedHistoryViewMode

class FeedHistoryDialog : BaseDialog<FeedHistoryBinding,FeedHistoryViewMode>(),View.OnClickListener{

    /**
     * Created lazily because it reads viewModel.history on first use, so viewModel must already be
     * assigned, which initData does.
     */
    private val adapterInstance:FeedHistoryAdapter by lazy {
        FeedHistoryAdapter(viewModel.history)
    }

    private fun requestHistory(){
        LoadingPopupHelper.instance.showLoadingAt(binding.root)
        viewModel.loadHistory{
            if (it){
                adapterInstance.notifyDataSetChanged()
            }
            // The popup is cleared whether or not the load succeeded; on failure the list keeps
            // its previous contents.
            LoadingPopupHelper.instance.cleanupOnMainThread()
        }
    }

    override fun getDialogTag(): String {
        return "FeedHistory"
    }

    override fun setupWindow(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getDialogStyle(): Int {
        return R.style.ViewDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_history_view
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = FeedHistoryViewMode()
        binding.setClickListener(this)
        binding.setFeedHistoryViewModel(viewModel)
    }

    override fun setupViews() {
        //Nothing.
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.item_back -> {
                dismiss()
            }
            R.id.history_load_more_group ->{
                requestHistory()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.historyList.apply {
            addItemDecoration(DividerItemDecoration(activity,DividerItemDecoration.VERTICAL).apply {
                setDrawable(activity.resources.getDrawable(R.drawable.divider_empty_12))
            })
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
            adapter = adapterInstance
        }
        // Runs after the adapter is attached, so a successful load can be shown at once through
        // notifyDataSetChanged.
        requestHistory()

        adapterInstance.setItemClickListener(object : BaseAdapter2.OnItemClickListener{
            override fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
                // position indexes viewModel.history, the same list the adapter displays.
                val item = viewModel.history[position]

                val bundle = Bundle()
                // This is the same key that FeedIdProvider reads from FeedDetailView's arguments.
                bundle.putLong("feed-back-id",item.feedbackId)
                DialogLauncher.showDialog("FeedDetail",bundle)
            }
        })
    }

}
