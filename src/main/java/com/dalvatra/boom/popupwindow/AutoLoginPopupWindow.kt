/*
 * A full-screen popup that shows the account being logged in automatically and offers a button to
 * switch account before the switch time runs out. initViews wires the button and requests user
 * info with an AutoLoginUserInfoListener, which fills nickName and registerType and shows the
 * loading state. beforeShow schedules MESSAGE_AUTO_LOGIN, plus a HideButtonTask 500 ms earlier
 * when auto login is on. That message switches to the welcome-back state and schedules
 * MESSAGE_DISMISS one second later, which records a completion event and dismisses. dismiss
 * removes both pending message codes.
 */
package com.dalvatra.boom.popupwindow

import android.content.Context
import android.os.Message
import android.view.View
import android.view.ViewGroup

import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.PopupWindowAutoLoginBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.net.api.AccountApi

/**
 * 自动登录弹窗
 */
class AutoLoginPopupWindow(context: Context) :
    BasePopupWindow<PopupWindowAutoLoginBinding>(context) {

    val viewBinding: PopupWindowAutoLoginBinding get() = binding

    private var registerType = 0
    /**
     * Re-read from the runtime config in fetchUserInfo before beforeShow converts it to
     * milliseconds.
     */
    private var loginSwitchTime = BoomRuntimeConfig.require().systemConfig.loginSwitchTime
    private var nickName = ""
    private var resultCode = -1
    private var message = ""
    private var autoLogin = true

    /**
     * Set only by the four-argument constructor; updateLoadingState resolves both of its strings
     * through it.
     */
    private lateinit var resourceContext: Context

    /**
     * Delegates to the primary constructor first, then stores the code, message and auto-login
     * flag.
     */
    constructor (
        context: Context,
        code: Int,
        message: String,
        isAutoLogin: Boolean
    ) : this(context) {
        this.resourceContext = context
        resultCode = code
        this.message = message
        autoLogin = isAutoLogin
    }

    companion object {
        const val MESSAGE_AUTO_LOGIN = 0X1
        const val MESSAGE_DISMISS = 0X2

        /**
         * These setters let AutoLoginUserInfoListener write the window's private state and call
         * its private loading update.
         */
        fun setNickName(window: AutoLoginPopupWindow, nickName: String) {
            window.nickName = nickName
        }

        fun setRegisterType(window: AutoLoginPopupWindow, registerType: Int) {
            window.registerType = registerType
        }

        fun setLoadingState(window: AutoLoginPopupWindow, loaded: Boolean) {
            window.updateLoadingState(loaded)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_window_auto_login
    }

    override fun initViews() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        viewBinding.btnChange.setOnClickListener(this)
        fetchUserInfo()
    }

    /**
     * Removing both codes keeps a queued auto-login or dismiss from running after the window
     * closes.
     */
    override fun dismiss() {
        handler.removeMessages(MESSAGE_DISMISS)
        handler.removeMessages(MESSAGE_AUTO_LOGIN)
        super.dismiss()
    }

    override fun beforeShow() {
        super.beforeShow()
        var delayTime: Long
        if (autoLogin) {
            // loginSwitchTime comes from the runtime config. With 3, the auto-login message fires at
            // 3000 ms and the change button hides at 2500 ms.
            delayTime = loginSwitchTime * 1000L
            handler.postDelayed(HideButtonTask(this), delayTime - 500)
        } else {
            // Without auto login, the loaded state follows after 100 ms and the dismiss follows
            // 1000 ms after that.
            delayTime = 100

        }
        handler.delaySend(MESSAGE_AUTO_LOGIN, delayTime)
    }

    override fun handleMessage(message: Message?) {
        when (message?.what) {
            MESSAGE_AUTO_LOGIN -> {
                updateLoadingState(true)
                handler.delaySend(MESSAGE_DISMISS, 1000)
            }
            MESSAGE_DISMISS -> {
                OperationEventManager.instance.recordOperationEvent(OperationEvent.SHOW_USER_INFO_COMPLETE_AFTER_LOGIN)
                dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_change -> {
                onChangeAccountClicked()
            }
        }
    }

    private fun onChangeAccountClicked() {
        OperationEventManager.instance.recordOperationEvent(
            OperationEvent.AUTO_LOGIN_CLICK_CHANGE_ACCOUNT,
            OperationEventManager.instance.createEventMap(0, null)
        )
        // dismiss removes MESSAGE_DISMISS too, so the completion event is not recorded when the
        // user switches account.
        handler.removeMessages(MESSAGE_AUTO_LOGIN)
        dismiss()
    }

    /**
     * true hides the change button, swaps the progress bar for the success icon and shows the
     * welcome-back text; false does the reverse. nickName is formatted into both strings, so it
     * should be set first.
     */
    private fun updateLoadingState(loaded: Boolean) {
        viewBinding.btnChange.visibility = if (loaded) View.GONE else View.VISIBLE
        viewBinding.pbRefresh.visibility = if (loaded) View.INVISIBLE else View.VISIBLE
        viewBinding.ivSuccess.visibility = if (loaded) View.VISIBLE else View.GONE
        val loading = String.format(resourceContext.getString(R.string.userLoading), nickName)
        val welcomeBack = String.format(resourceContext.getString(R.string.userWelcomeBack), nickName)
        viewBinding.tvAutoLoginContent.text = if (loaded) welcomeBack else loading
    }

    private fun fetchUserInfo() {
        loginSwitchTime = BoomRuntimeConfig.require().systemConfig.loginSwitchTime
        AccountApi.instance.userInfo(AutoLoginUserInfoListener(this@AutoLoginPopupWindow))
    }
}
