/*
 * Holds the startup tasks added after initialize has made the single launcher. start hands each
 * task the application and dispatches it, and await blocks on a latch sized to the tasks that ask
 * to be waited for. start empties the task list, so a later start runs only tasks added since.
 * runTask counts the latch down even when run throws, so a failing task doesn't block await.
 */
package launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.startup.task.core.StartupTask;

/**
 * Runs the startup tasks in the order they were added: main-thread tasks on the main thread, the
 * others one after another on a background thread. await blocks until every task that needs
 * waiting for has run.
 */
public final class TaskLauncher {
    private static TaskLauncher instance;

    private final Application application;
    private final List<StartupTask> tasks = new ArrayList<>();
    /**
     * The thread is a daemon, so it doesn't hold the process open.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskLauncher");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * A latch of zero makes await return at once if start was never called.
     */
    private CountDownLatch waitLatch = new CountDownLatch(0);

    private TaskLauncher(Application application) {
        this.application = application;
    }

    public static void initialize(Application application) {
        instance = new TaskLauncher(application);
    }

    public static TaskLauncher getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TaskLauncher.initialize was not called");
        }
        return instance;
    }

    public void addTask(StartupTask task) {
        tasks.add(task);
    }

    public void start() {
        boolean mainProcess = isMainProcess();
        List<StartupTask> run = new ArrayList<>();
        int waitCount = 0;
        for (StartupTask task : tasks) {
            // Tasks limited to the main process are dropped before counting, so the latch never
            // waits for a task that won't run.
            if (task.onlyInMainProcess() && !mainProcess) continue;
            run.add(task);
            if (task.needWait()) waitCount++;
        }
        tasks.clear();
        waitLatch = new CountDownLatch(waitCount);
        // A main-thread task runs inline when start is called on the main thread and so finishes
        // before start returns; from any other thread it is posted to the main looper.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (StartupTask task : run) {
            task.mApplication = application;
            if (!task.runOnMainThread()) {
                executor.execute(() -> runTask(task));
            } else if (onMain) {
                runTask(task);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> runTask(task));
            }
        }
    }

    public void await() {
        try {
            waitLatch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and await returns early, possibly before the
            // waited-for tasks are done.
            Thread.currentThread().interrupt();
        }
    }

    private void runTask(StartupTask task) {
        try {
            task.run();
        } finally {
            if (task.needWait()) waitLatch.countDown();
        }
    }

    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) return application.getPackageName().equals(info.processName);
            }
        }
        // When the process list can't be read or lacks this pid, the process counts as the main
        // one.
        return true;
    }
}
