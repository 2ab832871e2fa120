/*
 * Carries no data; only the confirmation is reported.
 */
package com.bradaria.sdkplay.open.callback;

/**
 * Called when the user confirms leaving the game on the exit screen.
 */
public interface ExitCallback {

    void onSucc();
}
