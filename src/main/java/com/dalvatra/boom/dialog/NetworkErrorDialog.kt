/*
 * Shows a fixed-width network error dialog. Its window is 320dp wide and as tall as its content,
 * and its data binding gets a fresh NetworkErrorViewModel with showButton off. The retry button
 * hands clicks to a RetryRequestClickListener that holds this dialog.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogNetworkErrorBinding
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.viewmodel.NetworkErrorViewModel

/**
 * 网络错误弹框
 */
internal class NetworkErrorDialog : BaseDialog<DialogNetworkErrorBinding, NetworkErrorViewModel>() {
    override fun getLayoutId(): Int = R.layout.dialog_network_error
    override fun getDialogTag(): String = "NetworkErrorDialog"
    override fun setupWindow(window: Window) {
        // dpToPx converts the width for the current screen density; WRAP_CONTENT lets the height
        // follow the layout.
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    override fun initData(savedInstanceState: Bundle?) {
        viewModel = NetworkErrorViewModel()
        binding.setNetworkErrorViewModel(viewModel)
        binding.showButton = false
    }

    override fun setupViews() {
        binding.retryButton.setOnClickListener(RetryRequestClickListener(this))
    }
}
