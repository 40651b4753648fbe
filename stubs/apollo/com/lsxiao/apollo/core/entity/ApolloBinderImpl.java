/*
 * Stand-in for the Apollo event bus's ApolloBinderImpl (com.lsxiao.apollo.core.entity); not the
 * library's code. Holds one bound object's subscriptions.
 */
package com.lsxiao.apollo.core.entity;

import com.lsxiao.apollo.core.contract.ApolloBinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ApolloBinderImpl implements ApolloBinder {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The bound object itself is held by the subscriptions' receivers. */
    public ApolloBinderImpl(Object bindObject) {
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unbind() {
        disposables.dispose();
    }
}
