/*
 * Holds the startup steps before login. It checks the stored privacy-policy version, starts the
 * one-key login and upload SDKs, shows the privacy prompt and dialog, and starts login by fetching
 * the policy. It also runs work once an activity exists. The prompt and dialog report back through
 * listeners registered on OperationEventManager; the prompt's confirm leads into showPolicyDialog.
 */
package com.dalvatra.boom.login

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.boom.model.PrivacyPolicyRes
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

/**
 * 登录启动流程
 */
internal object LoginStartupFlow {
    val instance get() = this
    /**
     * 检查隐私政策版本
     *
     * @param res 隐私政策
     * @return 隐私政策版本是否与本地保存的版本一致
     */
    internal fun hasAcceptedPolicy(res: PrivacyPolicyRes): Boolean {
        // The stored version is read as a string with default "-1", so with nothing saved it
        // matches only a policy whose version is "-1".
        val lastVersion =
            try {
                SharedUtils.getString("privacyPolicyVersion", "-1")
            } catch (ignore: ClassCastException) {
                // 按整数类型再读一次版本号
                ILogger.getLogger("BOOM").warn("read privacy policy version int type again")
                // If the stored value is an int, SharedUtils.getString throws ClassCastException,
                // and it is read again as an int and turned into text: a stored 3 becomes "3" and
                // matches a policy version "3".
                SharedUtils.getInt("privacyPolicyVersion", -1).toString()
            }
        ILogger.getLogger("BOOM").debug("privacyPolicyVersion is $lastVersion and lastVersion is ${res.privacyPolicyVersion}")

        // Any difference from the stored text, including the "-1" default, counts as not accepted.
        if (res.privacyPolicyVersion != lastVersion) {
            return false
        }
        return true
    }

    /**
     * 初始化SDK
     */
    internal fun initSdk() {
        val app = Utils.getApp()
        // 初始化创蓝SDK
        OneKeyLoginHelper.init(app)
        QiniuUploader.init()
    }

    /**
     * 显示提示框，并监听其确认与取消
     *
     * @param res 隐私政策
     * @param callback 隐私政策结果回调
     */
    internal fun promptPrivacy(res: PrivacyPolicyRes, callback: (Boolean) -> Unit) {
        // The prompt is shown before its listener is registered; confirm then opens the policy
        // dialog, and cancel ends with callback(false).
        DialogLauncher.showGiveUpGamePrompt()
        OperationEventManager.registerListener(PrivacyPromptCallback(res, callback))
    }

    /**
     * 显示隐私政策弹窗
     *
     * @param res 隐私政策
     * @param callback 隐私政策结果回调
     */
    internal fun showPolicyDialog(res: PrivacyPolicyRes, callback: (Boolean) -> Unit) {
        // The listener is registered right after the dialog is shown and gets the same callback
        // and policy.
        DialogLauncher.showPrivacyPolicyDialog(res)
        OperationEventManager.registerListener(PromptDialogListener(callback, res))
    }

    /**
     * 开始登录流程
     *
     * @param next 下一步回调
     */
    fun startLogin(next: (Boolean, Boolean, BusinessCode) -> Unit) {
        // 获取隐私政策
        SdkInitializer.fetchPrivacyPolicy(PrivacyPolicyListener(next))
    }

    /**
     * Runs next at once when a top activity exists, otherwise waits until the next activity is
     * created.
     */
    fun runWhenActivityReady(next: () -> Unit) {
        val top = ActivityUtils.getTopActivity()
        if (top != null) {
            ILogger.getLogger("BOOM").info("top activity $top not null, ready to next")
            next.invoke()
        } else {
            ILogger.getLogger("BOOM").warn("top activity is null, wait to activity create")
            // The waiter removes itself on its first onActivityCreated, so next runs exactly once.
            ActivityUtils.addActivityLifecycleCallbacks(ActivityReadyWaiter(next))
        }
    }
}
