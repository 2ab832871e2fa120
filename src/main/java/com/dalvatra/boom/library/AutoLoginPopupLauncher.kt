/*
 * Builds an auto-login popup for the activity currently on top and shows it pinned to the bottom
 * of that activity's window.
 */
package com.dalvatra.boom.library

import android.view.Gravity
import com.blankj.utilcode.util.ActivityUtils
import com.dalvatra.boom.popupwindow.AutoLoginPopupWindow
import com.dalvatra.boom.utils.LoadingPopupHelper

/**
 * 自动登录弹窗
 */
object AutoLoginPopupLauncher {
    fun showAutoLoginPopup(registerType: Int, message: String, autoLogin: Boolean = true) {
        // The top activity gives both the popup's context and the decor view it anchors to.
        val activity = ActivityUtils.getTopActivity()
        AutoLoginPopupWindow(activity, registerType, message, autoLogin).apply {
            LoadingPopupHelper.showAtLocation(this, activity.window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }
}
