/*
 * Handles the phone-info result for a OneKeyBindingDialog. On code 1022 it shows the returned
 * number in the dialog's subtitle, saves it under the "nickName" preference key and reports
 * success. Any other code shows a failure toast and reports failure, in both cases under
 * PhoneExtra.BINDING.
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

internal class OneKeyPhoneInfoListener(private val dialog: OneKeyBindingDialog): GetPhoneInfoListener {

    override fun getPhoneInfoStatus(code: Int, result: String) {
        ILogger.getLogger("BOOM").debug("OneKeyLoginManager getPhoneInfo code = $code,result = $result")
        if (code == 1022) {
            val shanYanPhoneInfoRes = ParserUtil.parse(result, ShanYanPhoneInfoRes::class.java) as? ShanYanPhoneInfoRes
            // If parsing yields null, the subtitle and preference stay unchanged, yet success is
            // still reported below.
            shanYanPhoneInfoRes?.let {
                // This writes through the dialog's lateinit binding, so the binding must be set
                // before the callback fires.
                dialog.binding.subtitleText.text = it.number
                SharedUtils.putString("nickName", it.number)
            }
            OneKeyLoginHelper.instance.reportPhoneInfo(PhoneExtra.BINDING, true)
        } else {
            ToastHelper.showPlainToast(Utils.getApp().getString(R.string.toastGetPhoneInfoFailure))
            OneKeyLoginHelper.instance.reportPhoneInfo(PhoneExtra.BINDING, false)
        }
    }
}
