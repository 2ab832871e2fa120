/*
 * When the upload timer completes, clears the timer reference so the next cached event starts a
 * new timer.
 */
package com.dalvatra.boom.login

import com.dalvatra.lib.log.ILogger
import rx.functions.Action0

internal object UploadTimeCompleteAction : Action0 {

    override fun call() {
        ILogger.getLogger("OperationEventBusiness")
                .info("time check for upload events complete")
        OperationEventManager.uploadTimer = null
    }
}
