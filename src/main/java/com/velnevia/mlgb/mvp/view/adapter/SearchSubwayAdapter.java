/*
 * Binds each subway item's display text into the row's tv_display view.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.SubwayItem;

import org.jetbrains.annotations.NotNull;

public final class SearchSubwayAdapter extends BaseQuickAdapter<SubwayItem, BaseViewHolder> {

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull SubwayItem item) {
        helper.setText(R.id.tv_display, item.getDisplay());
    }

    /**
     * Protected on a final class, so only code in this package can create it; it starts with no
     * data list.
     */
    protected SearchSubwayAdapter() {
        super(0);
    }

}
