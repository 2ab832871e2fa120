package com.netease.mobsec;

/**
 * Stand-in for the device-risk SDK's init callback (see WatchMan).
 */
public interface InitCallback {
    void onResult(int code, String msg);
}
