/*
 * Turns a Qiniu upload completion into a log line and a callback that takes a success flag and the
 * file name. Success needs a non-null info that reports OK; a null info or any error counts as
 * failure. Key and response are not used.
 */
package com.dalvatra.boom.login

import com.dalvatra.lib.log.ILogger
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONObject

/**
 * 文件上传结果回调
 *
 */
internal class UploadResultHandler(
    private val fileName: String,
    private val callback: (Boolean, String) -> Unit
) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
        if (info != null && info.isOK) {
            ILogger.getLogger("qiniu-business").info("upload $fileName success")
            callback(true, fileName)
        } else {
            ILogger.getLogger("qiniu-business").warn("upload $fileName failed, error: ${info?.error}")
            callback(false, fileName)
        }
    }
}
