/*
 * Handles the hardware back key for the web dialog. While the WebView has history, the key
 * navigates back a page; otherwise it is left to the dialog's default handling.
 */
package com.dalvatra.boom.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class WebExternalLinkKeyListener(private val mWebExternalLinkDialog: WebExternalLinkDialog) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebExternalLinkDialog.binding.webView.canGoBack()) {
            // Navigation happens once, on key up. Both the down and up events return true, so
            // neither reaches the dialog.
            if (event?.action == KeyEvent.ACTION_UP) {
                mWebExternalLinkDialog.binding.webView.goBack()
            }
            return true
        }else {
            return false
        }
    }
}
