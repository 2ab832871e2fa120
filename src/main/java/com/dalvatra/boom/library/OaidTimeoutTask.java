/*
 * Runnable posted by OaidHelper.init on a delayed SDK result; unless OnSupport removes it first,
 * it switches to the IMEI fallback.
 */
package com.dalvatra.boom.library;

import com.dalvatra.lib.log.ILogger;

class OaidTimeoutTask implements Runnable {
    final OaidHelper owner;

    OaidTimeoutTask(OaidHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ILogger.getLogger("MiitHelper").warn("get oaid time out,invoke imei instead");
        owner.fallbackToImei();
    }
}
