/*
 * Back button for the web dialog: steps back through the page history, and closes the dialog only
 * when there is no history left.
 */
package com.dalvatra.boom.dialog

import android.view.View

/**
 * Desc    : web 页面返回按钮点击监听器
 *
 */
internal class WebExternalLinkBackClickListener(private val dialog: WebExternalLinkDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (dialog.binding.webView.canGoBack()) {
            dialog.binding.webView.goBack()
        } else {
            dialog.dismiss()
        }
    }
}
