package com.velnevia.mlgb.base.startup;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import lib.rx.android.helper.AutoDisposeHelper;
import lib.startup.task.core.StartupTask;

/*
RxScheduler 初始化
 */
public final class RxSchedulerInitTask extends StartupTask {
    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        AutoDisposeHelper.Companion helper = AutoDisposeHelper.Companion;
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Hands the Android main-thread scheduler and the application to the auto-dispose helper.
        // The task runs on the main thread.
        helper.init(mainThread, mApplication);
    }
}
