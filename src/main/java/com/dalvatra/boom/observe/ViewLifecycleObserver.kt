/*
 * A singleton lifecycle observer that logs each event and publishes the event's owner through one
 * LiveData per event. It keeps activityStack ordered so that the AppCompatActivity most recently
 * created, started or resumed is last. activityCount tracks started but not yet stopped
 * activities: foregroundState gets foreground when the count leaves 0 and background when it
 * returns to 0. On destroy, the activity leaves the stack, and every per-event LiveData still
 * holding that owner is reset to null. The values are set with MutableLiveData.value, so events
 * must arrive on the main thread.
 */
package com.dalvatra.boom.observe

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.dalvatra.lib.log.ILogger

import java.util.LinkedList

/**
 * 监听[LifecycleOwner]的生命周期事件
 */
object ViewLifecycleObserver : LifecycleObserver {

    /**
     * 前台
     */
    const val foreground = 1

    /**
     * 后台
     */
    const val background = 2

    /**
     * Number of AppCompatActivity owners between ON_START and ON_STOP; only onStart and onStop
     * change it.
     */
    var activityCount: Int = 0

    /**
     * 更新应用状态 (前台/后台)
     */
    val foregroundState: MutableLiveData<Int> = MutableLiveData()

    /**
     * 观察生命周期 onCreate
     */
    val createdOwner: MutableLiveData<LifecycleOwner> = MutableLiveData()

    /**
     * 观察生命周期 onStart
     */
    val startedOwner: MutableLiveData<LifecycleOwner> = MutableLiveData()

    /**
     * 观察生命周期 onResume
     */
    val resumedOwner: MutableLiveData<LifecycleOwner> = MutableLiveData()

    /**
     * 观察生命周期 onPause
     */
    val pausedOwner: MutableLiveData<LifecycleOwner> = MutableLiveData()

    /**
     * 观察生命周期 onStop
     */
    val stoppedOwner: MutableLiveData<LifecycleOwner> = MutableLiveData()

    /**
     * 观察生命周期 onDestroy
     */
    val destroyedOwner: MutableLiveData<LifecycleOwner> = MutableLiveData()

    /**
     * 用于获取当前前台页面的场景
     *
     * [AppCompatActivity]
     */
    val activityStack: LinkedList<AppCompatActivity> = LinkedList()

    /**
     * Owners that are not AppCompatActivity are only logged and published; only activities touch
     * the stack or the count.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(source: LifecycleOwner) {
        ILogger.getLogger("BOOM").info("on create: $source")
        createdOwner.value = source
        if (source is AppCompatActivity) {
            trackActivity(source)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(source: LifecycleOwner) {
        ILogger.getLogger("BOOM").info("on start: $source")
        startedOwner.value = source
        if (source is AppCompatActivity) {
            trackActivity(source)
            // The check comes before the increment: the first started activity sees 0, publishes
            // foreground, then raises the count to 1; a second one takes it to 2 without
            // publishing again.
            if (activityCount == 0) {
                foregroundState.value = foreground
                ILogger.getLogger("BOOM").info("app on fore ground")
            }
            activityCount++
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(source: LifecycleOwner) {
        resumedOwner.value = source
        ILogger.getLogger("BOOM").info("on resume: $source")
        if (source is AppCompatActivity) {
            trackActivity(source)
        }
    }

    /**
     * Pausing changes neither the stack nor the count, so foreground and background flip only on
     * start and stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(source: LifecycleOwner) {
        pausedOwner.value = source
        ILogger.getLogger("BOOM").warn("on pause: $source")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(source: LifecycleOwner) {
        ILogger.getLogger("BOOM").warn("on stop: $source")
        stoppedOwner.value = source
        if (source is AppCompatActivity) {
            // Pre-decrement: stopping the only started activity takes 1 to 0 and publishes
            // background, while stopping one of two only takes 2 to 1.
            if (--activityCount == 0) {
                foregroundState.value = background
                ILogger.getLogger("BOOM").warn("app on back ground")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(source: LifecycleOwner) {
        destroyedOwner.value = source
        ILogger.getLogger("BOOM").warn("on destroy: $source")
        if (source is AppCompatActivity) {
            // trackActivity keeps at most one entry per activity, so this removes it wherever it
            // sits in the stack.
            activityStack.remove(source)
        }
        // Runs after destroyedOwner was set to source, so observers of destroyedOwner see the
        // owner and then null.
        clearOwner(source)
    }

    /**
     * 跟踪前台[AppCompatActivity]
     */
    private fun trackActivity(activity: AppCompatActivity) {
        // Moves the activity to the tail, re-appending it only if it is present but not already
        // last; for example, when A resumes, [A, B] becomes [B, A].
        if (activityStack.contains(activity)) {
            // 顶端是否为当前Activity
            val lastActivity = activityStack.last

            if (lastActivity != activity) {
                activityStack.remove(activity)
                activityStack.addLast(activity)
            }
        } else {
            activityStack.addLast(activity)
        }
    }

    private fun clearOwner(owner: LifecycleOwner) {
        clearIfMatches(createdOwner, owner)
        clearIfMatches(startedOwner, owner)
        clearIfMatches(resumedOwner, owner)
        clearIfMatches(pausedOwner, owner)
        clearIfMatches(stoppedOwner, owner)
        clearIfMatches(destroyedOwner, owner)
    }

    private fun clearIfMatches(data: MutableLiveData<LifecycleOwner>, owner: LifecycleOwner) {
        // Only a LiveData whose current value equals this owner is cleared, so a different owner
        // published later by that event is kept.
        if (data.value == owner) {
            data.value = null
        }
    }
}
