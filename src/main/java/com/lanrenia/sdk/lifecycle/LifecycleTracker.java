package com.lanrenia.sdk.lifecycle;

import android.app.Activity;

/** Keeps the SDK screen that is in front: set when one resumes, cleared when that one pauses. */
public class LifecycleTracker {
    private static final LifecycleTracker INSTANCE = new LifecycleTracker();

    private Activity resumedActivity;

    public static LifecycleTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    public synchronized void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public synchronized Activity getResumedActivity() {
        return resumedActivity;
    }
}
