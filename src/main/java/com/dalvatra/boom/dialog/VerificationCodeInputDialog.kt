/*
 * Dialog where the user types a verification code sent to a phone number. The window setup reads
 * the phone number and flags from the arguments and limits the input to the view model's code
 * length. initData starts a 40-second resend countdown, during which the resend button stays
 * disabled. Resending is throttled and goes through LoginService with a callback. Submitting a
 * code registers eventListener and records a dispatch event carrying the phone number and code.
 * The listener is unregistered on dismiss. The internal wrappers and fields expose the private
 * steps and state to same-module collaborators.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.VerificationCodeInputDialogBinding
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.PhoneExtra
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.login.LoginService
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.viewmodel.VerificationCodeInputModel

/**
 * Desc    : 验证码输入界面
 */

class VerificationCodeInputDialog : CountdownDialog<VerificationCodeInputDialogBinding, VerificationCodeInputModel>(),
    View.OnClickListener {
    private val eventListener = PhoneLoginEventListener(this)

    /**
     * Starts at 0, so the first resend click always passes the 2-second throttle.
     */
    private var lastClickTime: Long = 0

    /**
     * Makes the enter-code event fire at most once per dialog instance.
     */
    private var enterCodeReported = false

    internal var phoneNumber: String? = ""

    private var realNameVerifyScene = -1

    internal var registerType = -1

    private var fromPageType = -1

    /**
     * Read once, when the dialog object is constructed.
     */
    internal var systemConfig: SystemConfigRes = BoomRuntimeConfig.require().systemConfig

    override fun setupViews() {
        binding.ivBack.setOnClickListener(this)
        binding.tvResendVerificationCode.setOnClickListener(this)
        binding.piwVerificationCode.addTextChangedListener(VerificationCodeWatcher(this))
    }

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320F), ViewGroup.LayoutParams.WRAP_CONTENT)
        phoneNumber = arguments.getString("phoneNumber")
        realNameVerifyScene = arguments.getInt("realNameVerifyScene", -1)
        registerType = arguments.getInt("registerType", -1)
        fromPageType = arguments.getInt("fromPagetype", -1)
        binding.tvPhoneNumberFormat.text = String.format(activity.getString(R.string.verificationCodeHadSendFormat), phoneNumber)
        // Reads viewModel, which initData creates. The !! throws if the length has no value.
        binding.piwVerificationCode.editLength = viewModel.verificationCodeLength.value!!.toInt()
        binding.piwVerificationCode.filters = arrayOf(InputFilter.LengthFilter(viewModel.verificationCodeLength.value!!.toInt()))
    }

    override fun initData(bundle: Bundle?) {
        viewModel = VerificationCodeInputModel()
        // The countdown length and the initial resend text both use 40 seconds and must change
        // together.
        restartCountdown(40)
        binding.tvResendVerificationCode.text =
            String.format(activity.getString(R.string.resendFormat), 40)
        binding.viewModel = viewModel
    }

    override fun getDialogTag(): String {
        return "VerificationCodeInputDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_verification_code_input
    }

    override fun onCountdownFinished() {
        super.onCountdownFinished()
        // The resend button is re-enabled only here; updateCountdown disables it on every tick.
        binding.tvResendVerificationCode.isEnabled = true
        binding.tvResendVerificationCode.text = Utils.getApp().getString(R.string.resendVerificationCode)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                dismiss()
            }

            R.id.tv_resend_verification_code -> {
                val currentTime = System.currentTimeMillis()
                val diffTime = currentTime - lastClickTime
                // Example: an accepted click at t followed by one at t+1500 shows a toast.
                // lastClickTime stays at t, so the next click is accepted only at t+2000 or later.
                if (diffTime < 2000) {
                    ToastHelper.showPlainToast(Utils.getApp().getString(R.string.toastPleaseAvoidRepeatClick))
                    return
                }
                lastClickTime = currentTime
                LoadingPopupHelper.instance.showLoadingAt(binding.root)
                // The loading popup is shown before the request; its cleanup on destroy is handled
                // in onDestroy.
                LoginService.instance.requestVerificationCode(phoneNumber, GetCodeCallback(this))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoadingPopupHelper.instance.cleanupOnMainThread()
    }

    override fun updateCountdown(millisUntilFinished: Long) {
        super.updateCountdown(millisUntilFinished)
        binding.tvResendVerificationCode.isEnabled = false
        binding.tvResendVerificationCode.text =
            String.format(Utils.getApp().getString(R.string.resendFormat), millisUntilFinished / 1000)
    }

    private fun sendVerificationCodeEvent() {
        LoadingPopupHelper.instance.showLoadingAt(binding.root)

        // The listener is registered before the dispatch event is recorded, so it is already in
        // place when that event goes out.
        OperationEventManager.instance.registerListener(eventListener)
        val params = mutableMapOf<String, String>()
        // A null phone number is sent as an empty string.
        params["phoneNumber"] = phoneNumber ?: ""
        params["verificationCode"] = binding.piwVerificationCode.text.toString()
        OperationEventManager.instance.recordOperationEvent(OperationEvent.DISPATCH_VERIFICATION_CODE, params)
    }

    private fun reportEnterCodeOnce() {
        if (!enterCodeReported) {
            OperationEventManager.instance.recordOperationEvent(
                OperationEvent.LOGIN_ENTER_CODE,
                OperationEventManager.instance.createEventMap(
                    BusinessCode.SUCCESS_CODE.code,
                    null,
                    false,
                    if (registerType == 1) PhoneExtra.BINDING.extra else PhoneExtra.LOGIN.extra
                )
            )
            enterCodeReported = true
        }
    }

    internal fun reportVerificationCode() {
        this.sendVerificationCodeEvent()
    }

    internal fun reportEnterCode() {
        this.reportEnterCodeOnce()
    }

    override fun dismiss() {
        super.dismiss()
        // Unregistering here means every close path through dismiss, including the back button,
        // detaches the listener.
        OperationEventManager.instance.unregisterListener(eventListener)
    }
}
