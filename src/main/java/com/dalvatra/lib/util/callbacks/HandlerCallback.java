/*
 * Single-method callback that BaseHandler calls on its Looper's thread.
 */
package com.dalvatra.lib.util.callbacks;

import android.os.Message;

/**
 * Receives the messages of a BaseHandler.
 */
public interface HandlerCallback {
    void handleMessage(Message msg);
}
