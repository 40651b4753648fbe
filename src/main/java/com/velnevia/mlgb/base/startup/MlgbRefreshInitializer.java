/*
 * Singleton default initializer for SmartRefreshLayout that turns off load-more on each layout it
 * is applied to.
 */
package com.velnevia.mlgb.base.startup;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class MlgbRefreshInitializer implements DefaultRefreshInitializer {
    public static final MlgbRefreshInitializer INSTANCE = new MlgbRefreshInitializer();
    @Override
    public final void initialize(Context context, RefreshLayout layout) {
        layout.setEnableLoadMore(false);
    }

}
