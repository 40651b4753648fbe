/*
 * Stand-in for the Apollo event bus (com.lsxiao.apollo.core.Apollo); not the library's code.
 * emit puts a tagged event on one in-process bus; toFlowable gives the events of some tags (the
 * payload, or the Event itself when there is none); bind subscribes an object's receivers through
 * the binder generator handed to init.
 */
package com.lsxiao.apollo.core;

import android.content.Context;

import com.lsxiao.apollo.core.contract.ApolloBinder;
import com.lsxiao.apollo.core.contract.ApolloBinderGenerator;
import com.lsxiao.apollo.core.entity.Event;
import com.lsxiao.apollo.core.entity.SchedulerProvider;
import com.lsxiao.apollo.core.serialize.Serializer;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class Apollo {
    private static FlowableProcessor<Event> bus = PublishProcessor.<Event>create().toSerialized();
    private static final Serializer SERIALIZER = new Serializer();
    private static ApolloBinderGenerator binderGenerator;
    private static SchedulerProvider schedulerProvider;
    private static Context context;

    private Apollo() {
    }

    /** An app inits once, at its start; a later init (a new Application in the same JVM, as each test starts one) ends the earlier app's receivers. */
    public static void init(Scheduler mainScheduler, ApolloBinderGenerator generator, Context appContext) {
        bus.onComplete();
        bus = PublishProcessor.<Event>create().toSerialized();
        schedulerProvider = new SchedulerProvider(mainScheduler);
        binderGenerator = generator;
        context = appContext;
    }

    public static ApolloBinder bind(Object object) {
        if (binderGenerator == null) throw new IllegalStateException("Apollo.init has not been called");
        return binderGenerator.generate(object);
    }

    public static void emit(String tag) {
        emit(tag, null);
    }

    public static void emit(String tag, Object data) {
        bus.onNext(new Event(tag, data));
    }

    public static Flowable<Object> toFlowable(String[] tags) {
        final List<String> wanted = Arrays.asList(tags);
        return bus.filter(event -> wanted.contains(event.getTag()))
                .map(event -> event.getData() != null ? event.getData() : (Object) event)
                .onBackpressureBuffer();
    }

    public static SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public static Context getContext() {
        return context;
    }

    public static Serializer getSerializer() {
        return SERIALIZER;
    }
}
