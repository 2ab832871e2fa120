/*
 * Shows a fixed-width prompt that asks a guest user to bind a phone number. Each of its two
 * buttons records an operation event before the dialog closes. Cancel records the close event and
 * dismisses immediately. The bind button records the route-to-bind-page event and closes through
 * dismissDelay. The layout and the dialog tag are supplied to the base dialog through the
 * overrides.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogGuestLoginPromptBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.viewmodel.BaseDialogViewModel

/**
 * Desc    : 游客登录提示弹窗
 */

class GuestLoginPromptDialog : BaseDialog<DialogGuestLoginPromptBinding, BaseDialogViewModel>(), View.OnClickListener {

    /**
     * Defaults to -1 and is replaced from the arguments when the window is set up.
     */
    private var realNameVerifyScene = -1

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320F), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Bundle.getInt without a default returns 0 for a missing key, so -1 survives only when
        // there are no arguments at all.
        realNameVerifyScene = arguments?.getInt("realNameVerifyScene") ?: -1
    }

    override fun setupViews() {
        binding.btnBindingPhoneNumber.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_guest_login_prompt
    }

    /**
     * A null view or an unrecognised id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> {
                OperationEventManager.instance.recordOperationEvent(OperationEvent.CLOSE_BIND_PHONE)
                dismiss()
            }

            R.id.btn_binding_phone_number -> {
                OperationEventManager.instance.recordOperationEvent(OperationEvent.ROUTE_TO_BIND_PHONE_PAGE)
                dismissDelay()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // A plain base view model is bound here so the layout's data binding has a non-null model.
        viewModel = BaseDialogViewModel()
        binding.viewModel = viewModel
    }

    override fun getDialogTag(): String {
        return "GuestLoginPromptDialog"
    }
}
