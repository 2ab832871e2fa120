/*
 * Callback that prints a successful JSON result to standard output and ignores failures.
 */
package com.bradaria.weak.networking.utils;

import com.bradaria.weak.networking.open.Callback;

import org.json.JSONObject;

final class PrintCallback implements Callback {

    @Override
    public final void failed(String code, String message) {
    }

    @Override
    public final void succeed(JSONObject object) {
        System.out.println(object.toString());
    }
}
