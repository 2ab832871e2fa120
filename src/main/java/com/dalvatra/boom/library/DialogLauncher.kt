/*
 * Gives each dialog its own launcher method, which names the dialog with a fixed string type and
 * passes it to showDialog. showDialog asks a new DialogFactory for that type, attaches the
 * caller's Bundle as arguments and shows the dialog on the top activity's fragment manager.
 * Launchers that take no arguments pass an empty Bundle. The privacy and give-up launchers build
 * their Bundle through each dialog's createArgument helper.
 */
package com.dalvatra.boom.library

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.dialog.PrivacyPolicyDialog
import com.dalvatra.boom.factory.DialogFactory
import com.dalvatra.boom.model.PrivacyPolicyRes

/**
 * 封装显示[BaseDialog]的方法
 */
object DialogLauncher {
    /**
     * Returns the object itself, so instance and direct access reach the same singleton.
     */
    val instance get() = this
    /**
     * 收银台的Dialog
     */
    fun showCashierDialog(bundle: Bundle) {
        showDialog("CashierDialog", bundle)
    }

    /**
     * 显示网络异常弹窗
     */
    fun showNetworkErrorDialog() {
        showDialog("NetworkErrorDialog", Bundle())
    }

    /**
     * 显示一键登录弹窗
     */
    fun showOneKeyLoginDialog() {
        showDialog("OneKeyLoginDialog", Bundle())
    }

    /**
     * 显示手机登录弹窗
     */
    fun showPhoneLoginDialog() {
        showDialog("PhoneLoginDialog", Bundle())
    }

    /**
     * 显示手机登录弹窗
     */
    fun showPhoneLoginDialogWithArguments(bundle: Bundle) {
        showDialog("PhoneLoginDialog", bundle)
    }

    /**
     * 显示一键绑定弹窗
     */
    fun showOneKeyBindingDialog(bundle: Bundle) {
        showDialog("OneKeyBindingDialog", bundle)
    }

    /**
     * 显示录入验证码弹窗
     */
    fun showVerificationCodeInputDialog(bundle: Bundle) {
        showDialog("VerificationCodeInputDialog", bundle)
    }

    fun showPhoneNumberBindingDialog(bundle: Bundle) {
        showDialog("PhoneNumberBindingDialog", bundle)
    }

    fun showRealNameAuthenticationDialog(bundle: Bundle) {
        showDialog("RealNameAuthenticationDialog", bundle)
    }

    fun showWebExternalLink(bundle: Bundle) {
        showDialog("WebExternalLink", bundle)
    }

    fun showPrivacyPolicyDialog(privacyPolicyRes: PrivacyPolicyRes) {
        // Only the privacyPolicy field of the response becomes dialog arguments.
        showDialog("PrivacyPolicyDialog", PrivacyPolicyDialog.createArgument(privacyPolicyRes.privacyPolicy))
    }

    fun showCommonPromptDialog(bundle: Bundle) {
        showDialog("CommonPromptDialog", bundle)
    }

    fun showGuestLoginPromptDialog(bundle: Bundle) {
        showDialog("GuestLoginPromptDialog", bundle)
    }

    /**
     * 显示充值帮助弹窗
     */
    fun showRechargeHelpDialog() {
        showDialog("RechargeHelpDialog", Bundle())
    }

    fun showGiveUpGamePrompt() {
        // Reuses the common prompt dialog with the prompt title, the give-up message and
        // cancel/confirm labels; the numeric arguments pass to createArgument as they stand.
        showCommonPromptDialog(
                CommonPromptDialog.createArgument(5, R.string.prompt, R.string.giveUpTheGame,
                        1, R.string.cancel, R.string.confirm))
    }

    /**
     * 显示指定类型的弹窗
     */
    fun showDialog(dialogType: String, bundle: Bundle?): Boolean {
        // An unknown type makes the factory return null, so the block is skipped and the call
        // returns false.
        DialogFactory().createDialog(dialogType)?.apply {
            // A null bundle leaves the dialog's existing arguments as they are.
            if (bundle != null) {
                arguments = bundle
            }
            // Uses the platform fragmentManager of the top activity.
            showDialog(ActivityUtils.getTopActivity().fragmentManager)
            return true
        }
        return false
    }
}
