/*
 * Receives the phone info pre-fetch status from the ShanYan SDK. Each path stores a
 * ShanYanPhoneInfoRes and the isGetPhoneInfoSuccess flag in SharedUtils, calls the optional
 * callback with the outcome, and reports it under PhoneExtra.LOGIN. Only code 1022 takes the
 * success branch.
 */
package com.dalvatra.boom.login

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.dalvatra.boom.enums.PhoneExtra
import com.dalvatra.boom.model.ShanYanPhoneInfoRes
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.ParserUtil

internal class PhoneInfoListener(
  private val callback: ((Boolean) -> Unit)?
) : GetPhoneInfoListener {

  override fun getPhoneInfoStatus(code: Int, result: String?) {
    ILogger.getLogger("BOOM").debug("OneKeyLoginManager getPhoneInfo code = $code,result = $result")
    if (code == 1022) {
      val res = ParserUtil.parse(result, ShanYanPhoneInfoRes::class.java)
      // If parsing yields null, a model holding only the code is stored, so the key is written on
      // both branches.
      SharedUtils.writeObject("ShanYanPhoneInfoRes", res ?: ShanYanPhoneInfoRes(code))
      SharedUtils.putBoolean("isGetPhoneInfoSuccess", true)
      //预拉取手机信息和网络信息成功
      if (callback != null) {
        callback.invoke(true)
      }
      // In both branches the callback runs before the report.
      OneKeyLoginHelper.instance.reportPhoneInfo(PhoneExtra.LOGIN, true)
    } else {
      //预拉取手机信息和网络信息失败
      val model = ShanYanPhoneInfoRes(code)
      // On failure only the code is kept; the raw result string is logged but not stored.
      SharedUtils.writeObject("ShanYanPhoneInfoRes", model)
      SharedUtils.putBoolean("isGetPhoneInfoSuccess", false)
      if (callback != null) {
        callback.invoke(false)
      }
      OneKeyLoginHelper.instance.reportPhoneInfo(PhoneExtra.LOGIN, false)
    }
  }
}
