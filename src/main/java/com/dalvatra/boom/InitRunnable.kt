/*
 * Carries initInternal's arguments from boomInit to the main thread. LoginStartupFlow then holds
 * the call until an activity is ready, so initInternal can show the login UI.
 */
package com.dalvatra.boom

import android.app.Application
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.login.LoginStartupFlow

internal class InitRunnable(
    private val app: BoomSdkBase, private val context: Application,
    private val appId: String,
    private val appKey: String,
    private val defaultChannel: String?,
    private val isSandbox: Boolean,
    private val listener: CommonListener<String>
) : Runnable {
    override fun run() {
        LoginStartupFlow.runWhenActivityReady {
            app.initInternal(
                context,
                appId,
                appKey,
                defaultChannel,
                isSandbox,
                listener
            )
        }
    }
}
