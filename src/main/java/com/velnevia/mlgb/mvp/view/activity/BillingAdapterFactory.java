/*
 * Builds the billing details adapter for ElectricSurrenderPreviewActivity's lazy field, starting
 * from an empty sharing list that the activity later replaces through setNewData.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.model.entity.Sharing;
import com.velnevia.mlgb.mvp.view.adapter.BillingDetailsAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BillingAdapterFactory extends Lambda<BillingDetailsAdapter> implements Function0<BillingDetailsAdapter> {
    public static final BillingAdapterFactory instance = new BillingAdapterFactory();

    BillingAdapterFactory() {
        // Arity zero, matching invoke, which takes no arguments.
        super(0);
    }

    @Override
    public final BillingDetailsAdapter invoke() {
        List<Sharing> list = CollectionsKt.emptyList();
        return new BillingDetailsAdapter(list);
    }
}
