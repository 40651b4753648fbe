package com.velnevia.mlgb.base.startup;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.lorsalix.apollo.generate.ApolloBinderGeneratorImpl;
import com.lsxiao.apollo.core.Apollo;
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
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Hands the Android main-thread scheduler, the generated binders and the application to
        // the event bus.
        // The task runs on the main thread.
        Apollo.init(mainThread, ApolloBinderGeneratorImpl.instance(), mApplication);
    }
}
