/*
 * A Runnable that hides the popup's change-account button shortly before auto login completes.
 */
package com.dalvatra.boom.popupwindow

import android.view.View

internal class HideButtonTask(private val window: AutoLoginPopupWindow) : Runnable {
    override fun run() {
        window.viewBinding.btnChange.visibility = View.GONE
    }
}
