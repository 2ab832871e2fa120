package com.dalvatra.boom.login

import android.os.Bundle
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.library.DialogLauncher

/**
 * Entry points for binding a phone number. startBindPhone opens either a guest-login prompt or the
 * one-key phone lookup, then registers a BindPhoneEventListener that calls back into the other
 * methods as the user acts. The bind methods send the SMS code or one-key token through
 * LoginService, with callbacks that record the outcome as operation events.
 */
internal object BindPhoneManager {

    /**
     * 启动绑定手机号
     * @param businessCallback 业务回调
     */
   internal fun startBindPhone(businessCallback: CommonListener<String>, scene: Int,isRequiredForPurchase : Boolean) {
        // When a purchase requires binding, the guest-login prompt comes first; otherwise the
        // one-key lookup starts at once.
        if (isRequiredForPurchase) {
            val bundle = Bundle().apply {
                putInt("realNameVerifyScene", scene)
            }
            DialogLauncher.showGuestLoginPromptDialog(bundle)
        } else {
            requestOneKeyPhoneInfo(scene)
        }
        OperationEventManager.instance.registerListener(
            BindPhoneEventListener(scene, businessCallback)
        )
    }

    /**
     * 一键登录取号，根据结果决定展示一键绑定弹窗还是验证码绑定弹窗
     */
    internal fun requestOneKeyPhoneInfo(scene: Int, callback: ((Boolean) -> Unit)? = null) {
        // The optional callback learns whether the one-key dialog was chosen (true) or the
        // SMS-code dialog (false).
        OneKeyLoginManager.getInstance()
            .getPhoneInfo(OneKeyPhoneInfoListener(scene, callback))
    }

    /**
     * 短信验证码绑定手机号
     */
    internal fun bindPhoneByCode(phone: String, verificationCode: String) {
        LoginService.instance.bindPhoneCode(
            phone,
            verificationCode,
            BindPhoneCallback(phone)
        )
    }

    /**
     * 一键绑定手机号
     */
    internal fun bindPhoneByToken(
        authKey: String
    ) {
        LoginService.instance.loginWithToken(authKey, OneKeyBindPhoneCallback())
    }

}
