/*
 * Sets up push with debug mode off. runOnMainThread returns true, which tells the startup runner
 * to run this task on the main thread.
 */
package com.velnevia.mlgb.base.startup;

import cn.jpush.android.api.JPushInterface;
import lib.startup.task.core.StartupTask;

/*
推送 初始化
 */
public final class PushInitTask extends StartupTask {
    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(mApplication);

    }
}
