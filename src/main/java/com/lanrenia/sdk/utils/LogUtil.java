/*
 * Sends SDK debug messages to logcat under one fixed tag.
 */
package com.lanrenia.sdk.utils;

import android.util.Log;

/** The SDK's debug log. */
public class LogUtil {
    public static final String TAG = "AcehandSDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
