/*
 * Counts down to the next token refresh; when it ends it records the current time and sends
 * message 1 to TokenManager.handler, which refreshes the access token.
 */
package com.bradaria.weak.networking.auth;

import android.os.CountDownTimer;

/**Counting down timer for token refresh.
 *
 */
final class RefreshTimer extends CountDownTimer {

    RefreshTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onFinish() {
        TokenManager.saveTokenTime();
        TokenManager.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        
    }

}
