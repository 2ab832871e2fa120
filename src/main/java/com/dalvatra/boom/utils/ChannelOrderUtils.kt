package com.dalvatra.boom.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Order of the cashier's pay channels.
 */
object ChannelOrderUtils {
    private const val WECHAT = "com.tencent.mm"
    private const val ALIPAY = "com.eg.android.AlipayGphone"

    /**
     * The QR-code channels go first on a device that has neither WeChat nor Alipay: they are then
     * the only ones that can be paid from another phone.
     */
    fun shouldPutScanFirst(context: Context): Boolean = !isInstalled(context, WECHAT) && !isInstalled(context, ALIPAY)

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
