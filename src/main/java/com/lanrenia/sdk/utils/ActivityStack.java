package com.lanrenia.sdk.utils;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The SDK's live screens, in the order they were created, each with the class it was added as. */
public class ActivityStack {
    private static final Map<Activity, Class<?>> ACTIVITIES = new LinkedHashMap<>();

    public static synchronized void add(Activity activity, Class<?> type) {
        ACTIVITIES.put(activity, type);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized boolean contains(Activity activity) {
        return ACTIVITIES.containsKey(activity);
    }
}
