/*
 * Supplies the adapter for the billing details list: each invoke builds a new
 * BillingDetailsAdapter over an empty list, and the shared INSTANCE is what BillingDetailsActivity
 * passes to LazyKt.lazy.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.model.entity.Sharing;
import com.velnevia.mlgb.mvp.view.adapter.BillingDetailsAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterProvider extends Lambda<BillingDetailsAdapter> implements Function0<BillingDetailsAdapter> {
    public static final AdapterProvider INSTANCE = new AdapterProvider();

    @Override
    public final BillingDetailsAdapter invoke() {
        List<Sharing> data = CollectionsKt.emptyList();
        return new BillingDetailsAdapter(data);
    }

    AdapterProvider() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
