/*
 * Completes an OaidHelper request after the READ_PHONE_STATE prompt. Granted delivers an empty
 * OAID with the IMEI, and denied delivers both as empty strings, so the pending callback still
 * gets an answer.
 */
package com.dalvatra.boom.library;

import com.blankj.utilcode.util.PermissionUtils;
import com.dalvatra.lib.log.ILogger;

class PhoneStatePermissionCallback implements PermissionUtils.SimpleCallback {
    final OaidHelper owner;

    PhoneStatePermissionCallback(OaidHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        ILogger.getLogger("BOOM").info("read phone state granted");
        owner.deliverOaid("", OaidHelper.readImei());
    }

    @Override
    public void onDenied() {
        ILogger.getLogger("BOOM").warn("read phone state denied");
        owner.deliverOaid("", "");
    }
}
