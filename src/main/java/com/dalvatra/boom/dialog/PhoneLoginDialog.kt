/*
 * Runs the phone-number login dialog. setupViews wires the clicks, keeps the login button disabled
 * until the number is long enough, and registers eventListener. That listener dismisses the dialog
 * on phone or guest login success and clears the loading popup on guest failure. The login button
 * requests an SMS code. GetLoginCodeListener records the outcome and, on success, opens the code
 * input dialog with the number read back from this dialog. The listener is removed on dismiss, on
 * onDestroy and when the close event is recorded.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.SpanUtils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.R
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.databinding.DialogPhoneLoginBinding
import com.dalvatra.boom.enums.GetCodeExtra
import com.dalvatra.boom.enums.LoginStyle
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PhoneExtra
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.helper.appendPrivacy
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.BoomSkinConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.LoginService
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.viewmodel.PhoneLoginViewModel

/**
 * 手机号登录弹窗: the phone number gets a code (then VerificationCodeInputDialog logs in), or
 * guest login. Clicks reach the login code as OperationEvents (LoginPageEventHandler).
 */
class PhoneLoginDialog : BaseDialog<DialogPhoneLoginBinding, PhoneLoginViewModel>(),
    View.OnClickListener {

    /**
     * LOGIN_ENTER_PHONE is recorded at most once per dialog.
     */
    private var enterPhoneReported = false

    /**
     * Registered in setupViews. It is removed on dismiss, on onDestroy, or by itself on
     * CLOSE_PHONE_LOGIN, and it ignores every event not listed below.
     */
    private val eventListener = object : OperationEventManager.OperationEventListener {
        override fun onEvent(event: OperationEvent, arguments: Map<String, Any?>?) {
            when (event) {
                OperationEvent.PHONE_LOGIN_SUCCESS, OperationEvent.GUEST_LOGIN_SUCCESS -> {
                    // The loading popup is cleared before dismiss so it does not stay on screen
                    // once the dialog is gone.
                    LoadingPopupHelper.cleanupOnMainThread()
                    dismiss()
                }
                // A failed guest login only clears the loading popup; the dialog stays open for
                // another try.
                OperationEvent.GUEST_LOGIN_FAILED -> LoadingPopupHelper.cleanupOnMainThread()
                // Removes the listener from inside its own callback when the close event is
                // recorded.
                OperationEvent.CLOSE_PHONE_LOGIN -> OperationEventManager.unregisterListener(this)
                else -> {}
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_phone_login

    override fun getDialogTag(): String = "PhoneLoginDialog"

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = PhoneLoginViewModel()
        // The close icon shows only when the game lets the login page be closed; back only when
        // this dialog was opened from the one-key dialog.
        viewModel.closeHidden.value = !BoomRuntimeConfig.require().enabled
        viewModel.backVisible.value = arguments?.getBoolean("can_back", false) ?: false
        // The guest entries are visible only when the configured login styles contain the guest
        // value.
        viewModel.guestVisible.value =
            BoomRuntimeConfig.require().systemConfig.loginStyle.contains(LoginStyle.GUEST.value)
        binding.setViewModel(viewModel)
        // The companion object itself is handed to the layout as the skin config.
        binding.setSkinConfig(BoomSkinConfig.Companion)
    }

    override fun setupViews() {
        binding.ivClose.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivGuest.setOnClickListener(this)
        binding.tvGuestIcon.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.btnDelete.setOnClickListener(this)
        // Starting state for an empty field; the text watcher updates both views as the user
        // types.
        binding.btnLogin.isEnabled = false
        binding.btnDelete.visibility = View.GONE
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputed on every change, so clearing the field through btn_delete hides the
                // button again.
                binding.btnDelete.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Needs more than 10 characters: a 10-character entry keeps the button disabled,
                // and the 11th enables it. Only the length is checked, not the content.
                binding.btnLogin.isEnabled = s != null && s.length > 10
                // Called on every change, deletions included; the flag inside makes only the first
                // call count.
                reportEnterPhoneOnce()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        SpanUtils.with(binding.tvUserAgreement).appendPrivacy().create()
        OperationEventManager.registerListener(eventListener)
    }

    private fun reportEnterPhoneOnce() {
        // The flag belongs to this dialog instance, so a newly opened dialog reports
        // LOGIN_ENTER_PHONE again on its first edit.
        if (!enterPhoneReported) {
            enterPhoneReported = true
            OperationEventManager.recordOperationEvent(
                OperationEvent.LOGIN_ENTER_PHONE,
                OperationEventManager.createEventMap(0, null, false, PhoneExtra.LOGIN.extra)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // Recorded before dismiss, while eventListener is still registered, so it sees the
                // event and removes itself.
                OperationEventManager.recordOperationEvent(OperationEvent.CLOSE_PHONE_LOGIN)
                dismiss()
            }
            R.id.iv_back -> {
                // Dismissed first, then the one-key dialog opens in its place.
                dismiss()
                DialogLauncher.showOneKeyLoginDialog()
            }
            R.id.btn_delete -> binding.etPhone.text?.clear()
            R.id.iv_guest, R.id.tv_guest_icon -> {
                // The agreement box gates both guest entries; with the box unticked, only the
                // toast appears.
                if (!checkAgreement()) return
                LoadingPopupHelper.showLoadingAt(binding.root)
                OperationEventManager.recordOperationEvent(OperationEvent.SELECT_GUEST_LOGIN)
            }
            R.id.btn_login -> {
                if (!checkAgreement()) return
                LoadingPopupHelper.showLoadingAt(binding.root)
                // The listener keeps this dialog so it can read the number when the result
                // arrives. An empty number would be rejected by requestVerificationCode, but the
                // button cannot be enabled for one.
                LoginService.requestVerificationCode(phoneNumber(), GetLoginCodeListener(this))
            }
        }
    }

    private fun checkAgreement(): Boolean {
        if (!binding.cbAgreement.isChecked) {
            ToastHelper.showPlainToast("请先阅读并同意用户协议")
        }
        return binding.cbAgreement.isChecked
    }

    /**
     * Never null: a missing editable gives an empty string.
     */
    internal fun phoneNumber(): String = binding.etPhone.text?.toString() ?: ""

    override fun dismiss() {
        super.dismiss()
        OperationEventManager.unregisterListener(eventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the loading popup in case a code request was still pending.
        LoadingPopupHelper.cleanupOnMainThread()
        // Also when the activity goes with the page open: no later login success reaches a dead page.
        OperationEventManager.unregisterListener(eventListener)
    }

    /**
     * On a sent code, opens the code input dialog for login (registerType 0).
     */
    private class GetLoginCodeListener(private val dialog: PhoneLoginDialog) : CommonListener<String> {
        override fun onResult(apiJson: String?, apiCode: Int, message: String) {
            // Cleared first, for success and failure alike.
            LoadingPopupHelper.cleanupOnMainThread()
            // Read when the result arrives, so an edit made while waiting changes the number
            // passed on.
            val phone = dialog.phoneNumber()
            OperationEventManager.recordOperationEvent(
                if (apiCode == 0) OperationEvent.LOGIN_BINDING_GET_CODE_SUCCESS
                else OperationEvent.LOGIN_BINDING_GET_CODE_FAILURE,
                OperationEventManager.createEventMap(apiCode, "$apiJson$phone", false, GetCodeExtra.LOGIN.extra)
            )
            // Only apiCode 0 goes on. On any other code, only the failure event is recorded and
            // this dialog stays as it is.
            if (apiCode == 0) {
                DialogLauncher.showVerificationCodeInputDialog(Bundle().apply {
                    putString(Constants.PromptKeys.phoneNumber, phone)
                    // registerType 0 marks a login, as opposed to the 1 that
                    // PhoneNumberBindingDialog passes for binding.
                    putInt(Constants.PromptKeys.registerType, 0)
                })
            }
        }
    }
}
