/*
 * Serves as the shared, stateless factory for EmojisView's lazy adapter. Each invoke builds a new
 * EmojisAdapter over an empty list, so every EmojisView still gets its own adapter, empty until
 * setEmojis.
 */
package com.velnevia.mlgb.mvp.view.view;

import com.velnevia.mlgb.mvp.view.adapter.EmojisAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class AdapterFactory extends Lambda<EmojisAdapter> implements Function0<EmojisAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public final EmojisAdapter invoke() {
        List emptyData = CollectionsKt.emptyList();
        return new EmojisAdapter(emptyData);
    }

    AdapterFactory() {
        super(0);
    }
}
