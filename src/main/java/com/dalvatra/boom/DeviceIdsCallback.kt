/*
 * Receives OAID and IMEI from OaidHelper, keeps only usable values in the runtime config, and
 * records DEVICE_INFO_GET_ERROR when neither is usable. It saves the raw ids and then resumes the
 * startBusiness continuation it was built with. The continuation runs whatever ids come back, so
 * init never stops here.
 */
package com.dalvatra.boom

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.OaidHelper
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.DeviceInfo
import com.dalvatra.lib.log.ILogger

internal class DeviceIdsCallback(private val callback: () -> Unit) :
    OaidHelper.OaidCallback {
    override fun onResult(oaid: String?, deviceIMEI: String?) {
        ILogger.getLogger(Constants.logTag).debug("getDeviceIds oaid = $oaid, deviceIMEI = $deviceIMEI")
        // An invalid OAID leaves any earlier stored value in place.
        if (DeviceInfo.isValidOaid(oaid)) {
            BoomRuntimeConfig.require().oaid = oaid!!
        }
        if (!TextUtils.isEmpty(deviceIMEI)) {
            BoomRuntimeConfig.require().imei = deviceIMEI!!
        }
        // The event is recorded only when both ids are missing or invalid. One usable id is enough
        // to skip it.
        if (TextUtils.isEmpty(deviceIMEI) && !DeviceInfo.isValidOaid(oaid)) {
            OperationEventManager.recordOperationEvent(
                OperationEvent.DEVICE_INFO_GET_ERROR,
                OperationEventManager
                    .createEventMap(0, null, false)
            )
        }
        // Saves the raw values, which may be null or invalid, before callback runs.
        DeviceInfo.saveDeviceIds(Utils.getApp(), oaid, deviceIMEI)
        callback.invoke()
    }
}
