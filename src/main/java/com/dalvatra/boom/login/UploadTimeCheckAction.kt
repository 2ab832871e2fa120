/*
 * On each upload timer tick, logs and flushes the stored event list through uploadCachedEvents.
 */
package com.dalvatra.boom.login

import com.dalvatra.lib.log.ILogger
import rx.functions.Action1

internal object UploadTimeCheckAction : Action1<Long> {

    override fun call(t: Long?) {
        ILogger.getLogger("OperationEventBusiness")
                .debug("time check for upload events")
        OperationEventManager.uploadCachedEvents()
    }
}
