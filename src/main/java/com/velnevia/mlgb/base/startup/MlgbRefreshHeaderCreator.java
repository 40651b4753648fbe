/*
 * Singleton header factory registered with SmartRefreshLayout. For each layout that asks for a
 * header, it turns off moving the content along with the header and returns a new
 * MlgbRefreshHeader.
 */
package com.velnevia.mlgb.base.startup;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velnevia.mlgb.mvp.view.view.MlgbRefreshHeader;

final class MlgbRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    public static final MlgbRefreshHeaderCreator INSTANCE = new MlgbRefreshHeaderCreator();

    @Override
    public final MlgbRefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setEnableHeaderTranslationContent(false);
        return new MlgbRefreshHeader(context);
    }
}
