/*
 * Handles the SDK's getPhoneInfo callback for a OneKeyLoginDialog. Only code 1022 takes the
 * success branch, which parses the result JSON into a ShanYanPhoneInfoRes, shows its number in the
 * dialog, saves that number under "nickName", and reports a successful LOGIN lookup. Any other
 * code shows the failure toast and reports failure.
 */
package com.dalvatra.boom.dialog

import com.blankj.utilcode.util.Utils
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.dalvatra.boom.R
import com.dalvatra.boom.enums.PhoneExtra
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.login.OneKeyLoginHelper
import com.dalvatra.boom.model.ShanYanPhoneInfoRes
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.ParserUtil

class PhoneInfoStatusListener(private val dialog: OneKeyLoginDialog) : GetPhoneInfoListener {

    override fun getPhoneInfoStatus(code: Int, result: String?) {
        ILogger.getLogger("BOOM")
            .debug("OneKeyLoginManager getPhoneInfo code = $code,result = $result")
        // Every callback is logged first, including the raw result.
        if (code == 1022) {
            val phoneInfoRes: ShanYanPhoneInfoRes? = ParserUtil.parse(
                result,
                ShanYanPhoneInfoRes::class.java
            )
            // If parsing returns null, the number is neither shown nor saved, yet the lookup is
            // still reported as successful.
            if (phoneInfoRes != null) {
                dialog.binding.tvPhoneNumber.text = phoneInfoRes.number
                SharedUtils.putString("nickName", phoneInfoRes.number)
            }
            OneKeyLoginHelper.instance.reportPhoneInfo(
                PhoneExtra.LOGIN,
                true
            )
        } else {
            ToastHelper.showPlainToast(Utils.getApp().getString(R.string.toastGetPhoneInfoFailure))
            OneKeyLoginHelper.instance.reportPhoneInfo(
                PhoneExtra.LOGIN,
                false
            )
        }
    }
}
