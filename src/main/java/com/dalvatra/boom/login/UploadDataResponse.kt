/*
 * Handles the reply to an event batch upload: success is only logged, while failure writes the
 * batch back to storage.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.model.DataCollectionRequestRes
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.net.model.ErrorModel
import com.dalvatra.lib.net.response.BaseResponse

class UploadDataResponse internal constructor(
    private val dataList: List<DataCollectionRequestRes>
) : BaseResponse<String>() {

    override fun onSuccess(result: String) {
        ILogger.getLogger("OperationEventBusiness").debug("uploadData onSuccess")
    }

    override fun onFailed(error: ErrorModel?, throwable: Throwable?) {
        // Writes under the same key that uploadEvents cleared, so the next flush picks this batch
        // up again.
        SharedUtils.writeObject("dataCollectionList", dataList)
    }
}
