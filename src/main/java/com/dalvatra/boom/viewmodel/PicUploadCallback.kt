/*
 * Counts finished picture uploads in a shared counter and adds each successful key to the
 * request's screenshots. It runs next once the count reaches the number of pictures in
 * uploadPicMap.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.lib.log.ILogger
import kotlin.jvm.internal.Ref

internal class PicUploadCallback(private val viewModel: FeedbackViewModel,
                                 private val uploadSize: Ref.IntRef,
                                 private val uploadPicMap: Map<*, *>,
                                 private val next: () -> Unit) : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {
        onPicUploaded(p1, p2)
    }

    fun onPicUploaded(success: Boolean, key: String) {
        uploadSize.element++

        if (success) {
            // Failed uploads still count toward completion, so next runs even when some pictures
            // fail.
            viewModel.request!!.screenshots.add(key)
        }

        if (uploadSize.element == uploadPicMap.size) {
            ILogger.getLogger("BOOM").info("upload pics complete, start next operation")
            next()
        }
    }
}
