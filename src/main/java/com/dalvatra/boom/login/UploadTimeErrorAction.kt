/*
 * On an upload timer error, logs it and clears the timer reference so the next cached event starts
 * a fresh timer.
 */
package com.dalvatra.boom.login

import com.dalvatra.lib.log.ILogger
import rx.functions.Action1

internal object UploadTimeErrorAction : Action1<Throwable> {

    override fun call(e: Throwable?) {
        ILogger.getLogger("OperationEventBusiness")
                .warn("time check for upload events error", e)
        OperationEventManager.uploadTimer = null
    }
}
