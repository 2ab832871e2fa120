/*
 * Picks the phone-binding dialog from the result of the one-key phone lookup. Both branches pass
 * the scene in a bundle, tell the optional callback which dialog opened, and report the outcome
 * through OneKeyLoginHelper under the BINDING extra.
 */
package com.dalvatra.boom.login

import android.os.Bundle
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.dalvatra.boom.enums.PhoneExtra
import com.dalvatra.boom.library.DialogLauncher
import com.dalvatra.lib.log.ILogger

/**
 * 一键登录取号结果回调
 * **/
internal class OneKeyPhoneInfoListener(
    private val scene: Int,
    private val callback: ((Boolean) -> Unit)?
) : GetPhoneInfoListener {

    /**
     * A null result is only logged; the choice rests on the code alone.
     */
    override fun getPhoneInfoStatus(code: Int, result: String?) {
        ILogger.getLogger("BOOM").debug("OneKeyLoginManager getPhoneInfo code = $code,result = $result")
        // 1022 时展示一键绑定弹窗，否则展示验证码绑定弹窗
        if (code == 1022) {
            val bundle = Bundle().apply {
                putInt("realNameVerifyScene", scene)
            }
            DialogLauncher.showOneKeyBindingDialog(bundle)
            callback?.invoke(true)
            OneKeyLoginHelper.instance.reportPhoneInfo(PhoneExtra.BINDING, true)
        } else {
            val bundle = Bundle().apply {
                putInt("realNameVerifyScene", scene)
            }
            DialogLauncher.showPhoneNumberBindingDialog(bundle)
            callback?.invoke(false)
            OneKeyLoginHelper.instance.reportPhoneInfo(PhoneExtra.BINDING, false)
        }
    }
}
