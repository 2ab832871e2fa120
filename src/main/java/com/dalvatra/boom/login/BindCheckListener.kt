/*
 * Handles the guest check reply: failures go straight to the caller's listener, while success
 * continues to guest login, first storing a device unique ID when no user exists yet.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.dispatchResult
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.net.api.AccountApi
import com.dalvatra.boom.utils.DeviceInfo

/**
 * 游客校验回调
 */
internal class BindCheckListener(private val action: BindCheckAction) :
    CommonListener<CommonRes<Boolean>> {

    override fun onResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        val hasUser: Boolean
        // A null body counts as failure even with a success code, so res is non-null in the else
        // branch.
        if (code != BusinessCode.SUCCESS_CODE.code || res == null) {
            action.listener?.let { dispatchResult(it, res, code, message) }
        } else {
            hasUser = res.result

            if (!hasUser) {
                BoomRuntimeConfig.require().uniqueId = DeviceInfo.uniqueId()
            }
            AccountApi.instance.guestLogin(action.listener)
        }
    }
}
