/*
 * Builds a per-second countdown stream with RxJava. It emits the seconds left, from total down to
 * 0, one each second, and then completes. A console message is printed at subscription and at
 * completion.
 */
package com.velnevia.library.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时服务
 */
public final class Countdown {
    public static final Countdown INSTANCE;

    private Countdown() {}

    /**
     * Turns an interval tick (0, 1, 2, …) into the seconds left: with total 5, tick 2 maps to 3.
     */
    private static final class RemainingMapper<T, R> implements Function<T, R> {

        RemainingMapper(long total) {
            this.total = total;
        }

        public final long remaining(Long it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return total - it.longValue();
        }

        @Override
        public Object apply(Object value) {
            return remaining((Long) value);
        }

        final long total;
    }

    private static final class StartLogger<T> implements Consumer<Disposable> {

        public static final StartLogger INSTANCE;

        @Override
        public final void accept(Disposable value) {
            // Runs once per subscription, before the first value.
            System.out.println((Object)"\u5f00\u59cb\u5012\u8ba1\u65f6");
        }

        StartLogger() {}

        static {
            StartLogger logger = new StartLogger();
            INSTANCE = logger;
        }
    }

    private static final class EndLogger implements Action {
        public static final EndLogger INSTANCE;

        @Override
        public final void run() {
            // Runs only on normal completion, not on dispose or error.
            System.out.println((Object)"\u7ed3\u675f\u5012\u8ba1\u65f6");
        }

        EndLogger() {}

        static {
            EndLogger logger = new EndLogger();
            INSTANCE = logger;
        }
    }

    public final Observable<Long> countdown(long total) {
        // interval starts at 0 with no delay and counts upward. take(1 + total) keeps ticks
        // 0..total, so total 3 emits 3, 2, 1, 0 and then completes, and total 0 emits just 0.
        // Values are delivered on the Android main thread.
        Observable observable = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).take(1 + total).map((Function)(new RemainingMapper(total))).doOnSubscribe((Consumer)StartLogger.INSTANCE).doOnComplete((Action)EndLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.interval(0, 1\u2026lete { println(\"\u7ed3\u675f\u5012\u8ba1\u65f6\") }");
        return observable;
    }

    static {
        Countdown countdown = new Countdown();
        INSTANCE = countdown;
    }
}
