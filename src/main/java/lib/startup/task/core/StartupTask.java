package lib.startup.task.core;

import android.app.Application;

/**
 * One step of the app's start. TaskLauncher sets mApplication before it calls run.
 */
public abstract class StartupTask {
    public Application mApplication;

    public abstract void run();

    /**
     * Whether run must be called on the main thread; other tasks run on the launcher's thread.
     */
    public boolean runOnMainThread() {
        return false;
    }

    /**
     * Whether TaskLauncher.await waits for this task.
     */
    public boolean needWait() {
        return false;
    }

    /**
     * Whether the task is skipped in the app's other processes.
     */
    public boolean onlyInMainProcess() {
        return false;
    }
}
