/*
 * Binds each area item's display text into the row's tv_display view.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.AreaItem;

import org.jetbrains.annotations.NotNull;

public final class SearchAreaAdapter extends BaseQuickAdapter<AreaItem, BaseViewHolder> {

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull AreaItem item) {
        helper.setText(R.id.tv_display, item.getDisplay());
    }

    /**
     * Protected on a final class, so only code in this package can create it; it starts with no
     * data list.
     */
    protected SearchAreaAdapter() {
        super(0);
    }

}
