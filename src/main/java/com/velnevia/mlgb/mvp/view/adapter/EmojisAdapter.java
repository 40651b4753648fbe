/*
 * Shows each string as an emoji item by putting it into the row's tv_emojes text view, with no
 * click handling of its own.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;

import java.util.List;

public final class EmojisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EmojisAdapter(List<String> data) {
        super(R.layout.item_emojis, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_emojes, item);
    }
}
