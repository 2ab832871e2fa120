/*
 * Shared, stateless Rx error action that logs countdown failures as warnings under the BOOM tag.
 */
package com.dalvatra.boom.viewmodel

import com.dalvatra.lib.log.ILogger
import rx.functions.Action1

internal object CountDownErrorLogger : Action1<Throwable?> {
    override fun call(t: Throwable?) {
        ILogger.getLogger("BOOM").warn("count down error", t)
    }
}
