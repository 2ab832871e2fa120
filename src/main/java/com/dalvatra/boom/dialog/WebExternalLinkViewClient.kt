/*
 * WebView client for the external-link dialog. It records each starting page's URL on the dialog
 * and cancels loads that hit an SSL error. It also takes over every navigation: pay-scheme URLs
 * are handed to an external app through a VIEW intent. All other URLs are reloaded in the same
 * WebView with the dialog's referer header.
 */
package com.dalvatra.boom.dialog

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.lib.log.ILogger

class WebExternalLinkViewClient(private val dialog: WebExternalLinkDialog) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        dialog.pageUrl = url
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        ILogger.getLogger("BOOM").debug("onPageFinished url is $url")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        ILogger.getLogger("BOOM").debug("onReceivedSslError")
        // cancel() stops the page load instead of proceeding past the certificate error.
        handler?.cancel()
    }

    /**
     * 处理网页微信支付跳转
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        ILogger.getLogger("BOOM").debug("shouldOverrideUrlLoading url is $url")
        if (url.startsWith("weixin://wap/pay?")) {//微信支付
            try {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(url)
                dialog.startActivity(intent)
            } catch (e: Exception) {
                ToastHelper.showPlainToast("未检测到微信客户端,请安装后重试")
            }
        } else {
            val extraHeaders = HashMap<String, String>()
            // Loading through loadUrl is what lets the Referer header be attached to each
            // navigation.
            extraHeaders["Referer"] = dialog.getRefererUrl()
            view?.loadUrl(url, extraHeaders)
        }

        // Returning true stops the WebView from loading the URL itself, which it would otherwise
        // do in addition to the explicit load above.
        return true
    }
}
