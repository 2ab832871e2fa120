/*
 * Tracks the most recently created, started or resumed activity for the whole process through one
 * shared instance. It holds only a weak reference, so the tracker never keeps an activity alive.
 * It drops that reference when the same activity is destroyed.
 */
package com.dalvatra.boom.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() {
    }

    private WeakReference<Activity> currentActivity;

    public void register(Application app) {
        Objects.requireNonNull(app, "app is null,please check it");
        // Unregistering first means repeat calls leave a single registration instead of duplicate
        // events.
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check means destroying an older activity keeps the newer one: with A and
        // then B resumed, destroying A leaves B tracked.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    /**
     * Returns null before any activity event, after the tracked activity is destroyed, or once the
     * activity has been collected.
     */
    public Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }
}
