package com.bluetooth.le.device;

/**
 * Subclasses implement readyTask(). Until close() is set, run() counts timeOut down through timeDel()
 * once a second and calls readyTask() each time it reaches 0, then starts the count again with initTime().
 */
public abstract class TimeoutTask implements Runnable {
    private int defaultTime = 7;
    private volatile boolean isClose = false;
    private int timeOut = 7;

    /**
     * Starts the countdown at defaultTime, which initTime() also returns to.
     */
    public TimeoutTask(int defaultTime) {
        this.defaultTime = defaultTime;
        this.timeOut = defaultTime;
    }

    public abstract void readyTask();

    /**
     * Only the next initTime() picks this up. The current count is unchanged.
     */
    public void setTimeValue(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public void timeDel() {
        int i = this.timeOut;
        // Stops at 0, so isTimeOut() stays true until initTime() is called.
        if (i > 0) {
            this.timeOut = i - 1;
        }
    }

    public void initTime() {
        this.timeOut = this.defaultTime;
    }

    public boolean isTimeOut() {
        return this.timeOut == 0;
    }

    @Override // java.lang.Runnable
    public void run() {
        while (!this.isClose) {
            if (isTimeOut()) {
                readyTask();
                initTime();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            timeDel();
        }
    }

    public void close() {
        this.isClose = true;
    }

    public boolean isNewClose() {
        return this.isClose;
    }
}
