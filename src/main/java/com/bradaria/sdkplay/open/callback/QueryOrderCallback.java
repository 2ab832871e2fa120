/*
 * Delivers ids only, as an ArrayList of strings; order details are not part of the answer.
 */
package com.bradaria.sdkplay.open.callback;

import java.util.ArrayList;

/**
 * Result of the order list: the ids of the logged-in user's orders, or a failure.
 */
public interface QueryOrderCallback {

    void succeed(ArrayList<String> orderIds);

    void failed(String code, String msg);
}
