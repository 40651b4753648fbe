package com.velnevia.library.cockroach;

/**
 * Receives what the crash guard catches; see {@link Cockroach}.
 */
public abstract class ExceptionHandler {

    /** Any thread's uncaught exception. A background thread ends; the process lives on. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** The main thread crashed once: from now on the guard's loop runs its messages. */
    protected abstract void onEnterSafeMode();

    /** A crash while an activity was being started or resumed: its window may stay black. */
    protected abstract void onMayBeBlackScreen(Throwable e);

    /** A later crash on the main thread, caught by the guard's loop. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);
}
