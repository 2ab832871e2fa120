/*
 * Shows a privacy policy passed in as HTML, with agree and disagree buttons. createArgument stores
 * the text under a private key that setupViews reads back, so callers must build the arguments
 * through it. Both buttons go to listeners that hold this dialog, and a layout listener limits the
 * height of the text area.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.text.Html
import android.view.ViewGroup
import android.view.Window
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogPrivacyPolicyBinding
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.viewmodel.BaseDialogViewModel

/**
 * 隐私政策弹窗: the policy text (HTML) with agree and disagree. Both are reported as prompt
 * clicks with promptCode 1.
 */
class PrivacyPolicyDialog : BaseDialog<DialogPrivacyPolicyBinding, BaseDialogViewModel>() {

    companion object {
        private const val KEY_PRIVACY_POLICY = "privacyPolicy"

        fun createArgument(privacyPolicy: String?): Bundle {
            val argument = Bundle()
            // A null policy is stored as null and later shown as empty text.
            argument.putString(KEY_PRIVACY_POLICY, privacyPolicy)
            return argument
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_privacy_policy

    override fun getDialogTag(): String = "PrivacyPolicyDialog"

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = BaseDialogViewModel()
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        @Suppress("DEPRECATION")
        binding.tvInfo.setText(Html.fromHtml(arguments?.getString(KEY_PRIVACY_POLICY) ?: ""))
        binding.btAgree.setOnClickListener(PrivacyPolicyConfirmListener(this))
        binding.btnDisagree.setOnClickListener(PrivacyCancelClickListener(this))
        // Keeps the policy text's scroll view at most 35 % of the dialog's height.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(PrivacyScrollLayoutListener(this))
    }
}
