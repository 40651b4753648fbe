/*
 * Kotlin no-argument function returning the query_sort list from the launch config held by the
 * application component. SortActivity wraps INSTANCE in a lazy, so the list is fetched on first
 * access and then reused.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.QuerySort;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QuerySortProvider extends Lambda<List<? extends QuerySort>> implements Function0<List<? extends QuerySort>> {
    public static final QuerySortProvider INSTANCE = new QuerySortProvider();

    QuerySortProvider() {
        super(0);
    }

    @Override
    public final List<QuerySort> invoke() {
        return MlgbApplication.Companion.getAppComponent().launchConfigManager().getLaunchConfigBean().getQuery_sort();
    }
}
