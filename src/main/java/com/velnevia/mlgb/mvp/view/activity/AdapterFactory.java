/*
 * Supplies the lazy initializer for SearchCommunityActivity's result adapter, building a
 * SearchPioAdapter over an empty PoiInfo list that showCommunities later replaces.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.view.adapter.SearchPioAdapter;
import com.velnevia.mlgb.tools.location.PoiInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class AdapterFactory extends Lambda<SearchPioAdapter> implements Function0<SearchPioAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    @Override
    public final SearchPioAdapter invoke() {
        List<PoiInfo> poiInfos = CollectionsKt.emptyList();
        return new SearchPioAdapter(poiInfos);
    }

    AdapterFactory() {
        // The zero passed up is the arity of the Kotlin lambda: invoke takes no arguments.
        super(0);
    }
}
