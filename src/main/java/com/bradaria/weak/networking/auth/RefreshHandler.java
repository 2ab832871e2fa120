package com.bradaria.weak.networking.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Token refresh handler. Refreshes the token when it receives message 1.
 */
final class RefreshHandler extends Handler {

    RefreshHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            TokenManager.saveTokenTime();
            TokenManager.refreshAccessToken();
        }
    }

}
