/*
 * Bundles a feedback submission: the caller gives contact, issue text, time and type, and device
 * details come from locale, build, network and screen at construction time. logFile and
 * screenshots start empty for later setting.
 */
package com.dalvatra.boom.model

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import java.util.Locale

/**
 * 提交反馈参数
 */
class FeedbackRequest (
        var contact: String,
        var issue: String,
        var issueTime: Long,
        var issueType: Int
) : BaseModel() {

    var language: String? = Locale.getDefault().language         //："language": "语言",
    var model = "${Build.BRAND}-${Build.MODEL}"          //"model": "手机型号"
    var netType: String = NetworkUtils.getNetworkType().name   //"netType": "网络状态",
    /**
     * Width comes before height, so a width of 1080 and a height of 2340 give "1080x2340".
     */
    var resolution = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"     //"resolution": "分辨率"
    var version: String = Build.VERSION.RELEASE                   //"version": "Android 操作系统版本号"
    var logFile = ""      //"logFile": "日志文件"
    var screenshots: MutableList<String> = arrayListOf() //"screenshots": 截图列表
}
