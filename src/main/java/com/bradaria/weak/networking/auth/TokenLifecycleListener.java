/*
 * Declares four no-argument hooks for token work: start, finish, retry and error.
 */
package com.bradaria.weak.networking.auth;

public interface TokenLifecycleListener {

    void onStart();

    void onFinish();

    void onRetry();

    void onError();
}
