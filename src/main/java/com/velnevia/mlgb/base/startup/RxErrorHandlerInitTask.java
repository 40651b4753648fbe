/*
 * Registers ErrorLogConsumer as RxJava's global error handler, so errors RxJava cannot deliver are
 * logged rather than sent to the thread's uncaught handler. needWait returns true.
 */
package com.velnevia.mlgb.base.startup;

import io.reactivex.plugins.RxJavaPlugins;
import lib.startup.task.core.StartupTask;

/*
RxErrorHandler 初始化
 */
public final class RxErrorHandlerInitTask extends StartupTask {
    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        RxJavaPlugins.setErrorHandler(ErrorLogConsumer.INSTANCE);
    }
}
