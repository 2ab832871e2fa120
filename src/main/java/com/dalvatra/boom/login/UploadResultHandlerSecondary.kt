/*
 * Reports a Qiniu upload result the same way as UploadResultHandler. It logs under qiniu-business
 * and calls back with true only when info is present and OK, otherwise false, always with the file
 * name it was built with.
 */
package com.dalvatra.boom.login

import com.dalvatra.lib.log.ILogger
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONObject

/**
 * 文件上传结果回调
 */
internal class UploadResultHandlerSecondary(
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
