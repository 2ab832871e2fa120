package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's listener (see MdidSdkHelper).
 */
public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
