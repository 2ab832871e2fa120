package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA advertising-id (OAID) SDK (not served by any registry). It answers as a
 * device without the MSA service: init returns the "device not supported" code and the listener
 * hears nothing. Only a test's own call to {@link #standInOaid} makes it hand the listener an OAID.
 */
public class MdidSdkHelper {
    /** Init went through; the listener has the answer. */
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static String oaid;

    /**
     * For tests only: from now on init answers through the listener with this OAID; null goes
     * back to no service.
     */
    public static void standInOaid(String value) {
        oaid = value;
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (oaid == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        final String value = oaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return value;
            }
        });
        return INIT_OK;
    }
}
