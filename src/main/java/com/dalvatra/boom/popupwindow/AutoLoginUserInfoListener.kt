/*
 * A callback for the user-info request started by AutoLoginPopupWindow. On a null response or null
 * result, it logs, records GET_USER_INFO_FAILED_AFTER_LOGIN and shows a toast, leaving the window
 * as it was. Otherwise it saves registerType and nickName through SharedUtils, passes both to the
 * window and switches it to the loading state. code and message go unused.
 */
package com.dalvatra.boom.popupwindow

import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.UserInfoRes
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger

/**
 * 自动登录弹窗获取用户信息
 */
class AutoLoginUserInfoListener(private val window: AutoLoginPopupWindow) :
    CommonListener<CommonRes<UserInfoRes>> {
    override fun onResult(
        res: CommonRes<UserInfoRes>?,
        code: Int,
        message: String
    ) {
        if (res == null || res.result == null) {
            ILogger.getLogger("BOOM").warn("Failed to get user info !")
            // 自动登录流程上报【登录完成后获取用户信息失败】
            OperationEventManager.instance.recordOperationEvent(OperationEvent.GET_USER_INFO_FAILED_AFTER_LOGIN)
            ToastHelper.showPlainToast(Utils.getApp().getString(R.string.toastGetUserInfoError))
            return
        }
        res.result?.let {
            SharedUtils.putInt("registerType", it.registerType)
            // A null nickName is passed to shared storage as-is but reaches the window as an empty
            // string.
            SharedUtils.putString("nickName", it.nickName)
            AutoLoginPopupWindow.setNickName(window, it.nickName ?: "")
            AutoLoginPopupWindow.setRegisterType(window, it.registerType)
            AutoLoginPopupWindow.setLoadingState(window, false)
        }
    }
}
