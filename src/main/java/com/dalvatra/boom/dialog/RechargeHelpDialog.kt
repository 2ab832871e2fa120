/*
 * Shows a bottom-anchored help dialog with the version text and the customer service phone and
 * email taken from the runtime system config. Tapping the phone or email starts a dial or email
 * intent. Window setup also fills these texts, so the binding must exist before setupWindow runs.
 * setupViews routes the three clicks to this dialog, and onClick picks the action by view id.
 */
package com.dalvatra.boom.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.RechargeHelpDialogBinding
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.viewmodel.RechargeHelpViewModel

internal class RechargeHelpDialog : BaseDialog<RechargeHelpDialogBinding, RechargeHelpViewModel>(), View.OnClickListener {
    override fun setupWindow(window: Window) {
        // Always full width. Height is full in landscape, otherwise a fixed 500dp converted to
        // pixels.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, if (ScreenUtils.isLandscape()) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                AndroidIdUtils.dp2px(500f)
            }
        )
        window.setGravity(Gravity.BOTTOM)
        val versionName: String = Utils.getApp().getString(
            R.string.versionName,
            "2.3.1.1"
        )
        binding.tvVersionName.text = String.format(versionName)
        val systemConfig = BoomRuntimeConfig.require().systemConfig
        binding.tvCustomerServiceTelephone.text = systemConfig.serviceTel
        binding.tvCustomerServiceEmail.text = systemConfig.serviceMail
    }

    override fun setupViews() {
        binding.backButton.setOnClickListener(this)
        binding.tvCustomerServiceTelephone.setOnClickListener(this)
        binding.tvCustomerServiceEmail.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_recharge_help
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.iv_back) {
            dismiss()
        } else if (viewId == R.id.tv_customer_service_telephone) {
            // An empty number is ignored, so no dial intent is started with a bare tel: URI.
            if (!TextUtils.isEmpty(binding.tvCustomerServiceTelephone.text.toString())) {
                val data = Uri.parse("tel:" + binding.tvCustomerServiceTelephone.text.toString())
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(Intent(Intent.ACTION_DIAL, data))
            }
        } else if (viewId == R.id.tv_customer_service_email) {
            if (!TextUtils.isEmpty(binding.tvCustomerServiceEmail.text.toString())) {
                val uri = Uri.parse("mailto:" + binding.tvCustomerServiceEmail.text.toString())
                // A chooser lets the user pick which mail app handles the mailto: address.
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SENDTO, uri), "请选择邮件类应用"
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any loading popup still showing once the dialog is destroyed.
        LoadingPopupHelper.instance.cleanupOnMainThread()
    }

    override fun initData(bundle: Bundle?) {
        viewModel = RechargeHelpViewModel()
        binding.viewModel = viewModel
    }

    override fun getDialogTag(): String {
        return "RechargeHelpDialog"
    }
}
