/*
 * Tracks screens in a static list guarded by the class lock: addActivity appends, currentActivity
 * scans from newest to oldest, and finishAllActivity finishes every live screen and empties the
 * list, the only place entries ever leave it.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own screens, in the order they were opened. Entries are weak and finished screens are
 * skipped, since nothing removes them when a screen closes.
 */
public class ActivityManager {
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        STACK.add(new WeakReference<>(activity));
    }

    /**
     * The newest screen that is still open, or null.
     */
    public static synchronized Activity currentActivity() {
        // Newest first: with A then B added and B finishing, A is returned.
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity activity = STACK.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static synchronized void finishAllActivity() {
        for (WeakReference<Activity> ref : STACK) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, dropping collected and finished entries too.
        STACK.clear();
    }
}
