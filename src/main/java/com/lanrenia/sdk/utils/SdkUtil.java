package com.lanrenia.sdk.utils;

import android.os.Build;

public class SdkUtil {
    /**
     * From Android P on, the state is saved after onStop, so a transaction committed while the
     * screen stops may come after it and must allow the state loss.
     */
    public static boolean shouldCommitAllowingStateLoss() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
