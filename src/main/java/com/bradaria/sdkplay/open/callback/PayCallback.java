/*
 * succeed repeats the order id next to a code, letting a game match the outcome to the id that
 * orderCreated gave.
 */
package com.bradaria.sdkplay.open.callback;

/**
 * Result of the pay screen: the order id once the server created it, then paid, failed or canceled.
 */
public interface PayCallback {

    void orderCreated(String outTradeNo);

    void succeed(String code, String outTradeNo);

    void failed(String code, String msg);

    void canceled(String code, String msg);
}
