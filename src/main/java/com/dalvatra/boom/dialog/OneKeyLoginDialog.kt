/*
 * Shows the one-key login dialog. On setup it wires the clicks, shows the close and guest entries
 * according to the runtime config, builds the agreement text and asks the one-key SDK for phone
 * info. Once the agreement box is ticked, a tap on the login button registers eventListener, shows
 * a loading popup and requests a login token, and LoginTokenListener turns the SDK result into an
 * operation event. The other taps close the dialog, switch to PhoneLoginDialog or record a
 * guest-login event. dismiss removes the listener, and onDestroy clears the loading popup.
 */
package com.dalvatra.boom.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogOneKeyLoginBinding
import com.dalvatra.boom.enums.LoginStyle
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.helper.appendPrivacy
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.ShanYanAuthenticationRes
import com.dalvatra.boom.model.ShanYanPhoneInfoRes
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.boom.viewmodel.OneKeyLoginViewModel
import com.dalvatra.lib.util.ParserUtil

/**
 * 一键登录弹窗: shows the SIM's number from the one-key SDK and logs in with its token; other
 * login opens PhoneLoginDialog, guest login and close as in that dialog.
 */
class OneKeyLoginDialog : BaseDialog<DialogOneKeyLoginBinding, OneKeyLoginViewModel>(),
    View.OnClickListener {

    /**
     * Built once per dialog with a reference to it. It is registered only when the one-key button
     * is tapped, and removed in dismiss.
     */
    private val eventListener = OneKeyLoginEventListener(this)

    override fun getLayoutId(): Int = R.layout.dialog_one_key_login

    override fun getDialogTag(): String = "OneKeyLoginDialog"

    override fun setupWindow(window: Window) {
        // 320 dp is converted to pixels for the width; the height follows the content.
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = OneKeyLoginViewModel()
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        binding.ivClose.setOnClickListener(this)
        binding.btnOneKeyLogin.setOnClickListener(this)
        binding.tvOtherLoginType.setOnClickListener(this)
        binding.tvGuestLogin.setOnClickListener(this)
        binding.ivClose.visibility = if (BoomRuntimeConfig.require().enabled) View.VISIBLE else View.GONE
        // The guest entry appears only when the configured login styles contain the guest value.
        binding.tvGuestLogin.visibility =
            if (BoomRuntimeConfig.require().systemConfig.loginStyle.contains(LoginStyle.GUEST.value)) View.VISIBLE else View.GONE
        setupUserAgreement()
        // The agreement text above is built before this request is made, from the object already
        // stored under ShanYanPhoneInfoRes.
        OneKeyLoginManager.getInstance().getPhoneInfo(PhoneInfoStatusListener(this))
    }

    /**
     * The operator's protocol (from the cached phone info) and the game's privacy entries.
     */
    private fun setupUserAgreement() {
        // The nullable cast turns a missing entry into null but throws if another type is stored
        // under this key. With null, the protocol name is empty and the click span receives null.
        val phoneInfo = SharedUtils.readObject("ShanYanPhoneInfoRes") as ShanYanPhoneInfoRes?
        binding.tvUserAgreement.highlightColor = Color.TRANSPARENT
        SpanUtils.with(binding.tvUserAgreement)
            .append(phoneInfo?.getFormattedProtocolName() ?: "")
            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.userPolicyColor2))
            .setClickSpan(ProtocolClickableSpan(phoneInfo))
            .appendPrivacy()
            .create()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                OperationEventManager.recordOperationEvent(OperationEvent.CLOSE_PHONE_LOGIN)
                dismiss()
            }
            R.id.tv_other_login_type -> {
                dismiss()
                // can_back true makes PhoneLoginDialog show its back icon, and that icon reopens
                // this dialog.
                DialogLauncher.showPhoneLoginDialogWithArguments(Bundle().apply {
                    putBoolean("can_back", true)
                })
            }
            R.id.tv_guest_login -> {
                // With the box unticked, only the toast appears and no event is recorded.
                if (!checkAgreement()) return
                LoadingPopupHelper.showLoadingAt(binding.root)
                OperationEventManager.recordOperationEvent(OperationEvent.SELECT_GUEST_LOGIN)
            }
            R.id.btn_one_key_login -> {
                if (!checkAgreement()) return
                // Registered before the token request, so events that follow the SDK result reach
                // this dialog.
                OperationEventManager.registerListener(eventListener)
                LoadingPopupHelper.showLoadingAt(binding.root)
                // LoginTokenListener is a singleton object with no reference to this dialog; it
                // reports only through operation events.
                OneKeyLoginManager.getInstance().loginAuth(LoginTokenListener)
            }
        }
    }

    private fun checkAgreement(): Boolean {
        if (!binding.cbAgreement.isChecked) {
            ToastHelper.showPlainToast("请先阅读并同意用户协议")
        }
        return binding.cbAgreement.isChecked
    }

    override fun dismiss() {
        super.dismiss()
        // Every close path in onClick goes through here, so the listener registered for one-key
        // login is removed whichever way the dialog closes.
        OperationEventManager.unregisterListener(eventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any loading popup still shown, for example when a token request had not answered
        // before the dialog went away.
        LoadingPopupHelper.cleanupOnMainThread()
    }

    /**
     * Code 1000 hands the token on as SELECT_ONE_KEY_LOGIN (LoginPageEventHandler logs in with
     * it); any other code is a failure.
     */
    private object LoginTokenListener : LoginAuthListener {
        override fun getLoginTokenStatus(code: Int, result: String?) {
            // 1000 is the only success code checked. Every other code shows the failure toast and
            // records ONE_KEY_LOGIN_FAILED.
            if (code == 1000) {
                // If parsing yields null, the event still goes out, carrying an empty token.
                val res = ParserUtil.parse(result, ShanYanAuthenticationRes::class.java)
                OperationEventManager.recordOperationEvent(
                    OperationEvent.SELECT_ONE_KEY_LOGIN, mapOf("token" to (res?.token ?: ""))
                )
            } else {
                ToastHelper.showPlainToast("一键登录失败，请重试")
                OperationEventManager.recordOperationEvent(OperationEvent.ONE_KEY_LOGIN_FAILED)
            }
        }
    }
}
