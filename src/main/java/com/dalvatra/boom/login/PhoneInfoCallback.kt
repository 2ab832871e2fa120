/*
 * Turns a phone-info fetch result into the next login screen, after clearing the loading popup:
 * the one-key login dialog on success, or the phone login dialog flagged with a failed fetch.
 */
package com.dalvatra.boom.login

import android.os.Bundle
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.utils.LoadingPopupHelper

/**
 * 取号结果回调
 * 按取号结果显示一键登录或手机号登录弹框
 */
internal object PhoneInfoCallback : (Boolean) -> Unit {
    val instance get() = this

    override fun invoke(success: Boolean) {
        handlePhoneInfoResult(success)
    }

    fun handlePhoneInfoResult(success: Boolean) {
        // Cleared first, on the main thread, so the loading popup is gone before either dialog
        // opens.
        LoadingPopupHelper.cleanupOnMainThread()
        if (success) {
            DialogLauncher.showOneKeyLoginDialog()
        } else {
            DialogLauncher.showPhoneLoginDialogWithArguments(
                Bundle().apply { putBoolean("isGetChuanglanInfoSuccess", false) }
            )
        }
    }
}
