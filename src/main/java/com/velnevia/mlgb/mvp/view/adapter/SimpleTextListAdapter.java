/*
 * Shows each string as-is in the row's tv text view.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SimpleTextListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SimpleTextListAdapter(@NotNull List<String> data) {
        super(R.layout.item_simple_text_list, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull String item) {
        helper.setText(R.id.tv, item);
    }

}
