package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's id supplier (see MdidSdkHelper).
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
