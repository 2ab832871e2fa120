/*
 * Runs a call on the page's window.boom object in the dialog's WebView: evaluateJavascript on
 * KitKat and later, otherwise a javascript: URL.
 */
package com.dalvatra.boom.dialog

import android.os.Build

/**
 * Js调用Task
 *
 */
internal class JsCallTask(
    private val dialog: WebExternalLinkDialog,
    private val script: String
) : Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The script is appended as given, so it must complete a valid expression after the
            // window.boom. prefix.
            dialog.binding.webView.evaluateJavascript("window.boom." + script, null)
        } else {
            dialog.binding.webView.loadUrl("javascript:window.boom." + script)
        }
    }
}
