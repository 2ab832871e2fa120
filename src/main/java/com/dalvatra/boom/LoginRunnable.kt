/*
 * Carries the login options onto the UI thread, writes them into BoomRuntimeConfig, then starts
 * loginInternal.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.library.BoomRuntimeConfig

/**
 * Stores the login view options and starts the login flow.
 */
internal class LoginRunnable(
    private val uiManager: BoomUiManager,
    private val local: Boolean,
    private val loginViewCanClose: Boolean,
    private val loginListener: CommonListener<String>
) : Runnable {
    override fun run() {
        // local goes to firstLaunch and loginViewCanClose to enabled. Both are written before
        // loginInternal checks the init level.
        BoomRuntimeConfig.require().firstLaunch = local
        BoomRuntimeConfig.require().enabled = loginViewCanClose
        uiManager.loginInternal(loginListener)
    }
}
