/*
 * Sets up the map SDK with the application. needWait returns true, a flag read by the StartupTask
 * runner.
 */
package com.velnevia.mlgb.base.startup;

import com.baidu.mapapi.SDKInitializer;

import lib.startup.task.core.StartupTask;

/*
MapSdk 初始化
 */
public final class MapSdkInitTask extends StartupTask {
    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        SDKInitializer.initialize(mApplication);
    }
}
