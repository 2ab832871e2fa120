/*
 * Offers to bind the phone number through the one-key login SDK's OneKeyLoginManager. setupWindow
 * reads the verify scene, builds the clickable agreement text from a cached ShanYanPhoneInfoRes,
 * and requests phone info with a listener that holds this dialog. The close button records
 * CLOSE_BIND_PHONE and dismisses. The other-login link opens the phone-number binding dialog. The
 * action button shows a loading popup and starts loginAuth. Those last two register eventListener
 * with OperationEventManager, dismiss unregisters it, and onDestroy clears the loading popup.
 */
package com.dalvatra.boom.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogOneKeyBindingBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.ShanYanPhoneInfoRes
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.boom.viewmodel.OneKeyBindingViewModel

class OneKeyBindingDialog : BaseDialog<DialogOneKeyBindingBinding, OneKeyBindingViewModel>(),
        View.OnClickListener {

    /**
     * This stays -1 until setupWindow reads the argument. A missing key reads as 0 there.
     */
    private var verifyScene: Int = -1
    /**
     * This is evaluated once, when the dialog object is constructed.
     */
    private val systemConfig = BoomRuntimeConfig.require().systemConfig
    /**
     * A single listener instance is kept so that the register and unregister calls refer to the
     * same object.
     */
    private val eventListener = BindPhoneEventListener(this)

    private fun loadPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(OneKeyPhoneInfoListener(this))
        // Only the combination of scene 0 and loginRealNameVerify 2 hides the close button,
        // removing that way to dismiss.
        if (verifyScene == 0 && systemConfig.loginRealNameVerify == 2) {
            binding.closeImage.visibility = View.GONE
        }
    }

    private fun setupUserAgreement() {
        // The cached object may be absent. The cast is to a nullable type, and the protocol name
        // then falls back to "".
        val shanYanPhoneInfoRes = SharedUtils.readObject("ShanYanPhoneInfoRes") as ShanYanPhoneInfoRes?
        val clickSpan: ClickableSpan = ProtocolClickableSpan(shanYanPhoneInfoRes)
        // A transparent highlight keeps the clickable span from being tinted when it is tapped.
        binding.userAgreementText.highlightColor = Color.TRANSPARENT //设置点击后高亮颜色
        //处理SpannableString
        SpanUtils.with(binding.userAgreementText)
                .append(Utils.getApp().getString(R.string.bindMeanAgree))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.userPolicyColor))
                .append(shanYanPhoneInfoRes?.getFormattedProtocolName() ?: "")
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.userPolicyColor2))
                .setClickSpan(clickSpan)
                .setBold()
                .create()
    }

    private fun registerEventListener() {
        OperationEventManager.instance.registerListener(eventListener)
    }

    override fun initData(bundle: Bundle?) {
        viewModel = OneKeyBindingViewModel()
        // The bind action's enabled state comes from the runtime config's isLogoMarked at creation
        // time.
        viewModel.bindingEnabled.value = BoomRuntimeConfig.require().isLogoMarked()
        binding.viewModel = viewModel
    }

    override fun dismiss() {
        super.dismiss()
        // Unregistering here pairs with the registrations made in the click handlers.
        OperationEventManager.instance.unregisterListener(eventListener)
    }

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The same scene value is forwarded to the phone-number binding dialog and drives the
        // close-button check.
        verifyScene = arguments.getInt("realNameVerifyScene")
        initLayout()
        // The agreement text is built before the phone info request goes out.
        setupUserAgreement()
        loadPhoneInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "OneKeyBindingDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_one_key_binding
    }

    override fun setupViews() {
        binding.closeImage.setOnClickListener(this)
        binding.otherLoginTypeText.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                OperationEventManager.instance.recordOperationEvent(OperationEvent.CLOSE_BIND_PHONE)
                dismiss()
            }
            R.id.tv_other_login_type -> {
                val bundle = Bundle()
                bundle.putInt("realNameVerifyScene", verifyScene)
                bundle.putBoolean("can_back", true)
                DialogLauncher.instance.showPhoneNumberBindingDialog(bundle)
                // Registration happens after the other dialog is launched, so this dialog receives
                // the binding events raised from it.
                registerEventListener()
            }
            R.id.btn_one_key_binding -> {
                registerEventListener()
                // The loading popup is anchored to this dialog's root. onDestroy clears it if no
                // event listener has done so.
                LoadingPopupHelper.instance.showLoadingAt(binding.root)
                // The callback is the shared BindPhoneLoginListener.instance, not an object tied
                // to this dialog.
                OneKeyLoginManager.getInstance().loginAuth(BindPhoneLoginListener.instance)
            }
        }
    }

    private fun initLayout() {
    }

    override fun onDestroy() {
        super.onDestroy()
        LoadingPopupHelper.instance.cleanupOnMainThread()
    }
}
