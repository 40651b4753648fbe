package com.velnevia.library.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * Crash guard: keeps the process alive after an uncaught exception. A background thread's crash
 * ends only that thread; after a main-thread crash the main looper is run again inside a loop that
 * catches what its messages throw.
 */
public final class Cockroach {
    private static volatile ExceptionHandler sExceptionHandler;

    private Cockroach() {
    }

    public static void install(Context context, ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ExceptionHandler handler = sExceptionHandler;
                handler.onUncaughtExceptionHappened(thread, throwable);
                if (thread == Looper.getMainLooper().getThread()) {
                    handler.onEnterSafeMode();
                    if (isActivityStart(throwable)) handler.onMayBeBlackScreen(throwable);
                    safeLoop();
                }
            }
        });
    }

    // Runs on the crashed main thread and never returns: the looper goes on with the next message.
    private static void safeLoop() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (isActivityStart(e)) {
                    sExceptionHandler.onMayBeBlackScreen(e);
                } else {
                    sExceptionHandler.onBandageExceptionHappened(e);
                }
            }
        }
    }

    private static boolean isActivityStart(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                String method = element.getMethodName();
                if (element.getClassName().startsWith("android.app.ActivityThread")
                        && (method.contains("LaunchActivity") || method.contains("ResumeActivity") || method.contains("StartActivity"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
