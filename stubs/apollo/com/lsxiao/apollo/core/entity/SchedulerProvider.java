/*
 * Stand-in for the Apollo event bus's SchedulerProvider (com.lsxiao.apollo.core.entity); not the
 * library's code. MAIN is the scheduler given to Apollo.init, IO is RxJava's io scheduler.
 */
package com.lsxiao.apollo.core.entity;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider {
    public enum Tag {
        MAIN, IO
    }

    private final Scheduler main;

    public SchedulerProvider(Scheduler main) {
        this.main = main;
    }

    public Scheduler get(Tag tag) {
        return tag == Tag.MAIN ? main : Schedulers.io();
    }
}
