/*
 * Installs Cockroach with a handler that routes its callbacks. An uncaught exception is logged and
 * then reported to CrashReport from the main thread. A suspected black screen is passed to the
 * handler that was the default before installation, and the process exits. Bandage exceptions are
 * only printed, and onEnterSafeMode does nothing.
 */
package com.velnevia.mlgb.base.startup;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.velnevia.library.cockroach.Cockroach;
import com.velnevia.library.cockroach.ExceptionHandler;

import lib.startup.task.core.StartupTask;

/*
CrashGuard 初始化
 */
public final class CrashGuardInitTask extends StartupTask {
    @Override
    public void run() {
        // Read before install runs, so it holds whatever default handler was set at that moment,
        // which the black-screen path relies on.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Cockroach.install(mApplication, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                Log.e("AndroidRuntime", "---onUncaughtExceptionHappened:" + thread + "---", throwable);
                // The report is posted to the main looper rather than sent from the failing
                // thread. Only the message text is kept, wrapped in a new Throwable, so the
                // original stack trace is not the one uploaded.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        CrashReport.postCatchedException(new Throwable("sysExceptionHandler:" + throwable.getMessage()));
                    }
                });
            }

            @Override
            protected void onEnterSafeMode() {
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "---onUncaughtExceptionHappened:" + thread + "---", e);
                defaultHandler.uncaughtException(thread, new RuntimeException("black screen"));
                System.exit(0);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
