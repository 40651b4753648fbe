/*
 * Adapter over plain objects that passes layout id 0 to BaseQuickAdapter; its convert reads the
 * row view but sets nothing on it.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ElectricityResultAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    protected ElectricityResultAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        View view = helper.itemView;

    }
}
