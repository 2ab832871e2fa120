/*
 * Runs a deferred action once, on the next activity creation: registered as a lifecycle callback,
 * it detaches itself in the first onActivityCreated and then invokes onReady.
 */
package com.dalvatra.boom.login

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.lib.log.ILogger

/**
 * 界面创建就绪等待器
 * 等待界面创建就绪后执行指定动作
 *
 * @param onReady 界面就绪时执行的动作
 */
internal class ActivityReadyWaiter(private val onReady: () -> Unit) : Utils.ActivityLifecycleCallbacks() {

    override fun onActivityCreated(activity: Activity) {
        // Removed before onReady runs, so later activity creations never rerun the action, even if
        // onReady throws or creates another activity.
        ActivityUtils.removeActivityLifecycleCallbacks(this)
        ILogger.getLogger("BOOM").info("activity $activity created, ready to next")
        onReady.invoke()
    }
}
