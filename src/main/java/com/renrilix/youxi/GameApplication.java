/*
 * Initializes AcehandSDK with the application instance when the process starts, before any
 * activity runs.
 */
package com.renrilix.youxi;

import android.app.Application;

import com.lanrenia.sdk.api.AcehandSDK;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
		//SDK 初始化操作
        AcehandSDK.getInstance().onApplicationCreate(this);
    }
}
