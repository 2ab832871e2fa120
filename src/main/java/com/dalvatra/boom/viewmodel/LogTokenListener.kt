/*
 * Gets an upload token for one log file. When the shared counters show that every file has
 * answered, it hands the file-to-token map and the next step to uploadLogFiles.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.QiniuTokenRes
import com.dalvatra.lib.log.ILogger
import java.io.File
import kotlin.jvm.internal.Ref

class LogTokenListener(private val viewModel: FeedbackViewModel,
                       private val successCount: Ref.IntRef,
                       private val fileTokenMap: MutableMap<File, QiniuTokenRes>,
                       private val file: File,
                       private val failCount: Ref.IntRef,
                       private val totalCount: Int,
                       private val next: () -> Unit) : CommonListener<CommonRes<QiniuTokenRes>> {
    override fun onResult(res: CommonRes<QiniuTokenRes>?, code: Int, message: String) {
        // Only the success code with a non-null token adds the file to the map. Any other reply is
        // counted as a failure.
        if (code == BusinessCode.SUCCESS_CODE.code && res != null && res.result != null) {
            successCount.element++
            fileTokenMap[file] = res.result
        } else {
            failCount.element++
        }

        // totalCount is a fixed Int rather than a shared ref, so it must equal the number of token
        // requests. With 2 files and 1 failure, the other file is still uploaded.
        if (successCount.element + failCount.element == totalCount) {
            ILogger.getLogger("BOOM").info("start upload logs, expected: $totalCount actual: ${successCount.element}")
            viewModel.uploadLogFiles(fileTokenMap, next)
        }
    }
}
