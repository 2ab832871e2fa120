/*
 * Turns a dialog name string into a new dialog or view instance, all typed as BaseDialog. Callers
 * pass one of the DialogNames constants to createDialog. It first checks BaseDialog's shared
 * dialog list and returns null if that name is already there, so the same name is not opened twice
 * while its entry remains. Otherwise it builds a fresh object for the name. The factory keeps no
 * state of its own, so all duplicate control rests on that shared list.
 */
package com.dalvatra.boom.factory

import com.dalvatra.boom.dialog.BaseDialog
import com.dalvatra.boom.dialog.CashierDialog
import com.dalvatra.boom.dialog.CommonPromptDialog
import com.dalvatra.boom.dialog.FeedTimePickerDialog
import com.dalvatra.boom.dialog.GuestLoginPromptDialog
import com.dalvatra.boom.dialog.NetworkErrorDialog
import com.dalvatra.boom.dialog.OneKeyBindingDialog
import com.dalvatra.boom.dialog.OneKeyLoginDialog
import com.dalvatra.boom.dialog.PhoneLoginDialog
import com.dalvatra.boom.dialog.PhoneNumberBindingDialog
import com.dalvatra.boom.dialog.PrivacyPolicyDialog
import com.dalvatra.boom.dialog.QRCodeDialog
import com.dalvatra.boom.dialog.RealNameAuthenticationDialog
import com.dalvatra.boom.dialog.RechargeHelpDialog
import com.dalvatra.boom.dialog.VerificationCodeInputDialog
import com.dalvatra.boom.dialog.WebExternalLinkDialog
import com.dalvatra.boom.view.FeedDetailView
import com.dalvatra.boom.view.FeedHistoryDialog
import com.dalvatra.boom.view.FeedTypeView
import com.dalvatra.boom.view.FeedbackView
import com.dalvatra.boom.view.ImagePickerView

class DialogFactory {

    /**
     * Each constant here has exactly one branch in createDialog, and a name added here without a
     * branch there falls through to the exception. Some keys differ from their class names:
     * WEB_EXTERNAL_LINK maps to WebExternalLinkDialog, QR_CODE_PURCHASE to QRCodeDialog and
     * FEED_BACK_VIEW to FeedbackView.
     */
    object DialogNames {
        const val PHONE_LOGIN_DIALOG = "PhoneLoginDialog"
        const val ONE_KEY_LOGIN_DIALOG = "OneKeyLoginDialog"
        const val VERIFICATION_CODE_INPUT_DIALOG = "VerificationCodeInputDialog"
        const val GUEST_LOGIN_PROMPT_DIALOG = "GuestLoginPromptDialog"
        const val COMMON_PROMPT_DIALOG = "CommonPromptDialog"
        const val PHONE_NUMBER_BINDING_DIALOG = "PhoneNumberBindingDialog"
        const val ONE_KEY_BINDING_DIALOG = "OneKeyBindingDialog"
        const val REAL_NAME_AUTHENTICATION_DIALOG = "RealNameAuthenticationDialog"
        const val RECHARGE_HELP_DIALOG = "RechargeHelpDialog"
        const val CASHIER_DIALOG = "CashierDialog"
        const val NETWORK_ERROR_DIALOG = "NetworkErrorDialog"
        const val WEB_EXTERNAL_LINK = "WebExternalLink"
        const val QR_CODE_PURCHASE = "QRCodePurchase"
        const val FEED_BACK_VIEW = "FeedBackView"
        const val FEED_TYPE_VIEW = "FeedTypeView"
        const val FEED_TIME_PICKER = "FeedTimePicker"
        const val IMAGE_PICKER = "ImagePicker"
        const val FEED_HISTORY = "FeedHistory"
        const val FEED_DETAIL = "FeedDetail"
        const val PRIVACY_POLICY_DIALOG = "PrivacyPolicyDialog"
    }

    // Returns null when a dialog of this type is already in the dialog list
    fun createDialog(type: String): BaseDialog<*, *>? {
        // The check runs before the name is validated, so an unknown name that happens to be in
        // the list yields null instead of an exception. It matches the exact string: with
        // "CashierDialog" present the call returns null, and with it absent the call returns a new
        // CashierDialog.
        if (BaseDialog.getDialogList().contains(type)) {
            return null
        }
        // Each call builds a new instance and nothing is cached. Any string outside DialogNames,
        // such as "Foo", reaches the else branch and throws IllegalArgumentException.
        return when (type) {
            DialogNames.PHONE_LOGIN_DIALOG -> PhoneLoginDialog()
            DialogNames.ONE_KEY_LOGIN_DIALOG -> OneKeyLoginDialog()
            DialogNames.GUEST_LOGIN_PROMPT_DIALOG -> GuestLoginPromptDialog()
            DialogNames.COMMON_PROMPT_DIALOG -> CommonPromptDialog()
            DialogNames.ONE_KEY_BINDING_DIALOG -> OneKeyBindingDialog()
            DialogNames.REAL_NAME_AUTHENTICATION_DIALOG -> RealNameAuthenticationDialog()
            DialogNames.CASHIER_DIALOG -> CashierDialog()
            DialogNames.NETWORK_ERROR_DIALOG -> NetworkErrorDialog()
            DialogNames.PHONE_NUMBER_BINDING_DIALOG -> PhoneNumberBindingDialog()
            DialogNames.VERIFICATION_CODE_INPUT_DIALOG -> VerificationCodeInputDialog()
            DialogNames.FEED_DETAIL -> FeedDetailView()
            DialogNames.FEED_BACK_VIEW -> FeedbackView()
            DialogNames.WEB_EXTERNAL_LINK -> WebExternalLinkDialog()
            DialogNames.RECHARGE_HELP_DIALOG -> RechargeHelpDialog()
            DialogNames.QR_CODE_PURCHASE -> QRCodeDialog()
            DialogNames.IMAGE_PICKER -> ImagePickerView()
            DialogNames.FEED_TYPE_VIEW -> FeedTypeView()
            DialogNames.FEED_TIME_PICKER -> FeedTimePickerDialog()
            DialogNames.FEED_HISTORY -> FeedHistoryDialog()
            DialogNames.PRIVACY_POLICY_DIALOG -> PrivacyPolicyDialog()
            else -> throw IllegalArgumentException("please input right type")
        }
    }
}
