/*
 * Collects the upload token for one image per request. Each listener shares success, fail and
 * total counters with the others in its batch, so the response that completes the count starts
 * uploading every image that got a token.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.ImageItemModel
import com.dalvatra.boom.model.QiniuTokenRes
import com.dalvatra.lib.log.ILogger
import kotlin.jvm.internal.Ref

class ImageTokenListener(private val viewModel: FeedbackViewModel,
                         private val imageTokenMap: MutableMap<ImageItemModel, QiniuTokenRes>,
                         private val image: ImageItemModel,
                         private val successCount: Ref.IntRef,
                         private val failCount: Ref.IntRef,
                         private val totalCount: Ref.IntRef,
                         private val next: () -> Unit) : CommonListener<CommonRes<QiniuTokenRes>> {
    override fun onResult(res: CommonRes<QiniuTokenRes>?, code: Int, message: String) {
        // A result counts as a success only with the success code and a non-null token. Otherwise
        // the image is left out of the map but still counted.
        if (code == BusinessCode.SUCCESS_CODE.code && res != null && res.result != null) {
            imageTokenMap[image] = res.result
            successCount.element++
        } else {
            failCount.element++
        }

        // Fires when the number of responses equals the total: 3 images with 2 tokens and 1
        // failure upload the 2. If the counts never reach the total, no upload starts.
        if (successCount.element + failCount.element == totalCount.element) {
            ILogger.getLogger("BOOM").info("start upload images, expected: ${totalCount.element} actual: ${successCount.element}")
            viewModel.uploadImageFiles(imageTokenMap, next)
        }
    }
}
