/*
 * Runs the phone-binding dialog. setupWindow reads the verify scene from the arguments. setupViews
 * wires the clicks, disables the code button, hands the field to PhoneNumberTextWatcher and posts
 * a focus request. The code button shows a loading popup and asks LoginService for an SMS code
 * through PhoneCodeResultListener. codeInputBundle and codeDialogOperationEventListener are
 * exposed internally for the code step, and dismiss removes that listener.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.dalvatra.boom.Constants
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogPhoneNumberBindingBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.LoginService
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.viewmodel.BaseDialogViewModel

/**
 * 手机号绑定弹窗: a guest account binds a phone number by SMS code (VerificationCodeInputDialog
 * with registerType 1). Closes when the binding (or a phone login) succeeds.
 */
class PhoneNumberBindingDialog : BaseDialog<DialogPhoneNumberBindingBinding, BaseDialogViewModel>(),
    View.OnClickListener {

    /**
     * Stays -1 until setupWindow reads the argument, and stays -1 when the argument is absent.
     */
    private var verifyScene = -1

    /**
     * Arguments of the code input dialog opened for the typed number.
     */
    internal val codeInputBundle: Bundle
        get() = Bundle().apply {
            // Built fresh on each read from the field's current text, so it reflects what is typed
            // at that moment.
            putString(Constants.PromptKeys.phoneNumber, binding.etPhoneNumber.text?.toString() ?: "")
            putInt(Constants.PromptKeys.registerType, 1)
            // Carries the scene read in setupWindow; if read before then, it is -1.
            putInt(Constants.PromptKeys.realNameVerifyScene, verifyScene)
        }

    /**
     * Registered when the code input dialog opens: success closes this dialog, failure only
     * clears the loading popup (the code dialog stays for another try).
     */
    internal val codeDialogOperationEventListener = object : OperationEventManager.OperationEventListener {
        override fun onEvent(event: OperationEvent, arguments: Map<String, Any?>?) {
            when (event) {
                // Success of either kind closes this dialog, and dismiss also unregisters this
                // listener.
                OperationEvent.BIND_PHONE_SUCCESS, OperationEvent.PHONE_LOGIN_SUCCESS -> dismiss()
                // A failure leaves this dialog open and only clears the loading popup.
                OperationEvent.CODE_BIND_PHONE_FAILED, OperationEvent.PHONE_LOGIN_FAILED ->
                    LoadingPopupHelper.cleanupOnMainThread()
                else -> {}
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_phone_number_binding

    override fun getDialogTag(): String = "PhoneNumberBindingDialog"

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A missing argument and a missing arguments bundle both give -1.
        verifyScene = arguments?.getInt(Constants.PromptKeys.realNameVerifyScene, -1) ?: -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = BaseDialogViewModel()
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        binding.ivClose.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.btnDelete.setOnClickListener(this)
        binding.btnVerificationCode.setOnClickListener(this)
        binding.ivBack.visibility =
            if (arguments?.getBoolean("can_back", false) == true) View.VISIBLE else View.GONE
        binding.btnDelete.visibility = View.GONE
        // Disabled while the field is empty. Enabling it is left to PhoneNumberTextWatcher, which
        // receives this dialog.
        binding.btnVerificationCode.isEnabled = false
        binding.etPhoneNumber.addTextChangedListener(PhoneNumberTextWatcher(this))
        focusEditText()
    }

    internal fun focusEditText() {
        // Posted to the field's queue, so the focus task runs later on the UI thread, after
        // setupViews has returned.
        binding.etPhoneNumber.post(FocusEditTextTask(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // Only the close icon records CLOSE_BIND_PHONE; the back icon dismisses without an
                // event.
                OperationEventManager.recordOperationEvent(OperationEvent.CLOSE_BIND_PHONE)
                dismiss()
            }
            R.id.iv_back -> dismiss()
            R.id.btn_delete -> binding.etPhoneNumber.text?.clear()
            R.id.btn_verification_code -> {
                LoadingPopupHelper.showLoadingAt(binding.root)
                // A null or empty text makes requestVerificationCode report PARAMETER_INVALID to
                // the listener instead of sending anything.
                LoginService.requestVerificationCode(
                    binding.etPhoneNumber.text?.toString(), PhoneCodeResultListener(this)
                )
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        OperationEventManager.unregisterListener(codeDialogOperationEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears a loading popup left by a code request that is still pending.
        LoadingPopupHelper.cleanupOnMainThread()
    }
}
