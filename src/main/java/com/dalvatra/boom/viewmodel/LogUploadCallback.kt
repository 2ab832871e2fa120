/*
 * Called once per log file upload. It deletes each uploaded file and builds a comma-joined list of
 * the returned keys in the shared fileKeys ref. After as many calls as uploadLogMap has entries,
 * it stores that list on the request and runs next.
 */
package com.dalvatra.boom.viewmodel

import com.blankj.utilcode.util.FileUtils
import com.dalvatra.lib.log.ILogger
import java.io.File
import kotlin.jvm.internal.Ref

internal class LogUploadCallback(private val viewModel: FeedbackViewModel,
                                 private val uploadSize: Ref.IntRef,
                                 private val item: Map.Entry<File, Any?>,
                                 private val hasPrevious: Ref.BooleanRef,
                                 private val fileKeys: Ref.ObjectRef<String?>,
                                 private val uploadLogMap: Map<File, Any>,
                                 private val next: () -> Unit) : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {
        onLogUploaded(p1, p2)
    }

    fun onLogUploaded(success: Boolean, key: String) {
        uploadSize.element++

        if (success) {
            // The local file is deleted only after a successful upload. Failed files stay on disk
            // and add no key.
            FileUtils.delete(item.key)

            // hasPrevious decides the separator: a first key a gives "a", and a second key b gives
            // "a,b".
            if (hasPrevious.element) {
                fileKeys.element += ",$key"
            } else {
                fileKeys.element = key
                hasPrevious.element = true
            }
        }

        if (uploadSize.element == uploadLogMap.size) {
            // With no successful uploads, fileKeys stays null and logFile becomes empty. The
            // request must be non-null here.
            viewModel.request!!.logFile = fileKeys.element ?: ""
            ILogger.getLogger("BOOM").info("upload logs complete, start next operation")
            next()
        }
    }
}
