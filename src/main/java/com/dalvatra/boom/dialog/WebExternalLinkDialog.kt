/*
 * Shows a web page full screen inside a dialog and lets that page call back into the app through a
 * JavaScript bridge. The launch bundle sets the URL, Referer, payment style and phone-change mode;
 * initData reads it and starts the load. Clients record each page start in pageUrl, and most
 * bridge calls check it before acting. Replies to the page go back as script strings posted to the
 * WebView, and a later resume in payment style closes the dialog.
 */
package com.dalvatra.boom.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.ActivityWebExternalLinkBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.BoomSkinConfig
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.login.LoginService
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.net.HttpManager
import com.dalvatra.boom.utils.DeviceInfo
import com.dalvatra.boom.viewmodel.BaseDialogViewModel
import com.dalvatra.lib.log.ILogger
import java.util.HashMap

open class WebExternalLinkDialog : BaseDialog<ActivityWebExternalLinkBinding, BaseDialogViewModel>() {

    /**
     * Created on first lookup and emptied when the view is destroyed, so it never holds views from
     * an old layout.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var webUrl: String = ""

    private var refererUrl: String = ""

    /**
     * Stays -1 unless the bundle sets it; 2 also picks the cashier background for the title.
     */
    private var wechatPayActivityStyle: Int = -1

    /**
     * Only 1 and 2 change what phoneChangeSuccess does after logout; any other value just logs
     * out.
     */
    private var webRequestParamsStatus: Int = -1

    /**
     * Lets onResume ignore the first resume after the dialog opens.
     */
    private var isFirstResume: Boolean = true

    // The page now shown, as the view client reports each page starting to load
    @Volatile
    internal var pageUrl: String? = null

    companion object {

        const val JS_INTERFACE_NAME = "boom"

        const val USER_AGENT_SUFFIX = "boom"

        /**
         * The keys must match those in readArguments. A caller who omits webRequestParamsStatus
         * gets 4, not the -1 that readArguments uses when the key is missing.
         */
        fun getStartArgument(
            url: String?,
            refererUrl: String? = "",
            wechatPayActivityStyle: Int = -1,
            webRequestParamsStatus: Int = 4
        ): Bundle {
            val argument = Bundle()
            argument.putString("web_url", url)
            argument.putString("refererUrl", refererUrl)
            argument.putInt("WechatPayActivityStyle", wechatPayActivityStyle)
            argument.putInt("webRequestParamsStatus", webRequestParamsStatus)
            return argument
        }
    }

    override fun getDialogTag(): String = "WebExternalLink"

    override fun setupViews() {
        binding.ivBack.setOnClickListener(WebExternalLinkBackClickListener(this))
    }

    override fun getLayoutId(): Int = R.layout.activity_web_external_link

    override fun initData(savedInstanceState: Bundle?) {
        // Must run first, because the loading view and the load itself read the fields it sets.
        readArguments()
        setupContent()
    }

    override fun setupWindow(window: Window) {
        // Only style 2 gets the cashier background; style 1 and every other value get white.
        if (wechatPayActivityStyle != 2) {
            binding.tvWebTitle.setBackgroundResource(R.color.white)
        } else {
            binding.tvWebTitle.setBackgroundResource(R.drawable.shape_background_cahsier)
        }
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        dialog!!.setOnKeyListener(WebExternalLinkKeyListener(this))
    }

    private fun readArguments() {
        arguments!!.let {
            webUrl = it.getString("web_url", "")
            refererUrl = it.getString("refererUrl", "")
            webRequestParamsStatus = it.getInt("webRequestParamsStatus", -1)
            wechatPayActivityStyle = it.getInt("WechatPayActivityStyle", -1)
        }
    }

    private fun setupContent() {
        initLoadingView(isWechatPayStyle())
        configureWebView()
    }

    private fun configureWebView() {
        loadUrl(binding.webView, webUrl)
        binding.webView.webViewClient = WebExternalLinkViewClient(this)
        binding.webView.webChromeClient = WebExternalLinkChromeClient(this)
    }

    // Styles 1 and 2 mean the page was opened for a WeChat H5 payment
    private fun isWechatPayStyle(): Boolean {
        return wechatPayActivityStyle == 2 || wechatPayActivityStyle == 1
    }

    internal fun isCashierStyle(): Boolean = isWechatPayStyle()

    internal fun getRefererUrl(): String = refererUrl

    @JavascriptInterface
    open fun loadUrl(webView: WebView, url: String?) {
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.defaultTextEncodingName = "utf_8"
        // Each call appends the suffix again, so calling this twice on one WebView repeats it.
        webView.settings.userAgentString = "${webView.settings.userAgentString} $USER_AGENT_SUFFIX"
        webView.settings.domStorageEnabled = true
        webView.settings.setAppCacheMaxSize((8 * 1024 * 1024).toLong())
        webView.settings.setAppCachePath(Utils.getApp().cacheDir.absolutePath)
        webView.settings.allowFileAccess = false
        webView.settings.setAppCacheEnabled(true)
        // Exposes this dialog's bridge methods to page scripts as the object "boom", e.g.
        // boom.closeWebPage().
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME)
        val urlHeaders = HashMap<String, String>()
        // Empty when the launcher gave no Referer, since getStartArgument defaults it to "".
        urlHeaders["Referer"] = refererUrl
        // A null URL loads the empty string.
        webView.loadUrl(url ?: "", urlHeaders)
    }

    @JavascriptInterface
    fun closeWebPage() {
        if (!isOwnPage()) return
        dismiss()
    }

    @JavascriptInterface
    fun setNewWebRequestParams() {
        if (!isOwnPage()) return
        // Headers are refreshed first, so the values sent to the page below are current.
        HttpManager.instance!!.getInterceptor().addHeaders()
        pushWebRequestParams()
    }

    @JavascriptInterface
    fun setNewWebResourceTheme() {
        val skinJson = BoomSkinConfig.instance.getSkinJson()
        // The skin JSON goes in as a literal argument, e.g. setWebResourceTheme({...}).
        this.runScript("setWebResourceTheme($skinJson)")
    }

    @JavascriptInterface
    fun phoneChangeSuccess(result: String?) {
        if (!isOwnPage()) return
        // Logout always happens on an own page, even when webRequestParamsStatus matches neither
        // branch.
        LoginService.instance.logout()
        when (webRequestParamsStatus) {
            2 -> {
                this.dismiss()
                OperationEventManager.instance.recordOperationEvent(OperationEvent.PHONE_CHANGE_SUCCESS)
            }

            1 -> {
                val argument =
                    CommonPromptDialog.createArgument(4, R.string.prompt, R.string.changePhoneNumberSuccessPleaseReLogin, 4)
                DialogLauncher.showCommonPromptDialog(argument)
                // The listener keeps a reference to this dialog so it can act on a later
                // phone-change event.
                registerPhoneChangeListener()
            }
        }
    }

    // Only the SDK's own pages may use the bridge, not outside links opened or reached here
    private fun isOwnPage(): Boolean = pageUrl?.startsWith(Constants.webBaseUrl) == true

    private fun initLoadingView(isShow: Boolean = false) {
        binding.llWait.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }

        startLoadingAnimation(isShow)
    }

    private fun startLoadingAnimation(isShow: Boolean) {
        if (isShow) {
            // Seven evenly spaced keyframes over 4000 ms give six steps of about 667 ms: hold at
            // 0, turn to 180, hold for two steps, turn to 360, then hold.
            val animator = ObjectAnimator.ofFloat(
                binding.ivOrderLoading, "rotation", 0f, 0f,
                180f, 180f, 180f, 360f, 360f
            )
            animator.duration = 4000
            // -1 is ValueAnimator.INFINITE, so the spinner runs until the view is gone.
            animator.repeatCount = -1
            animator.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Any later resume in payment style, such as coming back after the page hands off to
        // another app, closes the dialog and records the close.
        if (!isFirstResume) {
            if (isWechatPayStyle()) {
                ILogger.getLogger("BOOM").warn("wx h5 pay finish, finish web page")
                this.dismiss()
                OperationEventManager.instance.recordOperationEvent(OperationEvent.CLOSE_WX_H5_PAY_WEB)
            }
        }

        isFirstResume = false
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class tears the dialog down, while binding
        // still points to it.
        binding.webView.destroy()
        super.onDestroy()
    }

    private fun registerPhoneChangeListener() {
        OperationEventManager.instance.registerListener(PhoneChangeEventListener(this))
    }

    private fun runScript(script: String) {
        // Bridge methods are called off the main thread, so the script is posted to the WebView's
        // queue instead of run here.
        binding.webView.post(JsCallTask(this, script))
    }

    private fun pushWebRequestParams() {
        val paramOne = DeviceInfo.getSentHeadersJson()
        val paramTwo = DeviceInfo.getDeviceParamsJson()
        // With domain "d" and prefix "/p", the page gets setWebRequestParams(<headers
        // json>,<device json>,"d/p").
        this.runScript("setWebRequestParams($paramOne,$paramTwo,\"${Constants.domain}${Constants.appPathPrefix}\")")
    }

    // Looks a view up once and keeps it until the view is destroyed
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        // A lookup that found nothing stores null, so it is tried again on the next call.
        if (cached == null) {
            // With no root view yet, it returns null and caches nothing.
            val root = getView() ?: return null
            cached = root.findViewById<View>(id)
            viewCache!![id] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so later lookups find nothing stale and search the next view afresh.
        clearViewCache()
    }
}
