/*
 * Tracking record: the caller gives code, event id, reason and upload time, and device, screen,
 * channel, network and identifier fields fill themselves at construction.
 */
package com.dalvatra.boom.model

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.utils.AndroidIdUtils

/**
 * 埋点数据
 */
class DataCollectionRequestRes(
    var code: Int,
    var eventId: Int,
    var reason: String?,
    var uploadTime: Long
) : BaseModel() {
    var model: String? = Build.MODEL
    var version: String? = Build.VERSION.RELEASE
    var resolution: String? = "${ScreenUtils.getAppScreenWidth()}-${ScreenUtils.getAppScreenHeight()}"
    var source: String? = BoomRuntimeConfig.channel
    var netType: String? = NetworkUtils.getNetworkType().name
    /**
     * Stamped when the object is built, apart from the caller's uploadTime.
     */
    var opTime: Long = System.currentTimeMillis()
    var exStr1: String? = null
    var exStr2: String? = null
    /**
     * Each identifier reads BoomRuntimeConfig.require() when the record is built, so it reflects
     * the config at that moment.
     */
    var openId: String? = BoomRuntimeConfig.require().openId
    var oaid: String? = BoomRuntimeConfig.require().oaid
    var uuid: String? = BoomRuntimeConfig.require().uuid
    var imei: String? = BoomRuntimeConfig.require().imei
    var androidId: String? = AndroidIdUtils.getAndroidId(Utils.getApp())
}
