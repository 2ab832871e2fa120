/*
 * Handler that forwards every message to a HandlerCallback on the Looper it was built with.
 * delaySend queues empty messages, so the callback learns only the what code.
 */
package com.dalvatra.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvatra.lib.util.callbacks.HandlerCallback;

/**
 * A Handler that passes each message to its HandlerCallback; without a Looper it runs on the main
 * thread.
 */
public class BaseHandler extends Handler {

    private final HandlerCallback callback;

    public BaseHandler(HandlerCallback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public BaseHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, messages are dropped silently.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /**
     * Sends an empty message with the given what after delayMillis.
     */
    public void delaySend(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void delaySend(int what, int delayMillis) {
        // Widens to long and delegates, so both overloads queue the same message.
        delaySend(what, (long) delayMillis);
    }
}
