/*
 * Supplies the search icon list from the app-wide launch configuration and serves as a lazy
 * initializer. The single shared instance reads the configuration each time it is invoked, not
 * when it is created.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.SearchIcon;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SearchIconsProvider extends Lambda<List<? extends SearchIcon>> implements Function0<List<? extends SearchIcon>> {
    public static final SearchIconsProvider instance = new SearchIconsProvider();

    @Override
    public final List<SearchIcon> invoke() {
        return MlgbApplication.Companion.getAppComponent().launchConfigManager().getLaunchConfigBean().getSearch_icons();
    }

    SearchIconsProvider() {
        super(0);
    }
}
