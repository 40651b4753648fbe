package com.velnevia.mlgb.mvp.model.api.apiprocessor

import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a request on the io scheduler, answers on the main thread and stops when the screen sends DESTROY.
 */
object ApiRequest {
    fun <T> toSubscribe(observable: Observable<T>, observer: Observer<in T>, rxLifecycle: Observable<LifecycleEvent>) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(rxLifecycle.filter { it == LifecycleEvent.DESTROY })
                .subscribe(observer)
    }

    @JvmName("toSubscribeThis")
    fun <T> Observable<T>.toSubscribe(observer: Observer<in T>, rxLifecycle: Observable<LifecycleEvent>) =
            toSubscribe(this, observer, rxLifecycle)
}
