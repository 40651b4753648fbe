/*
 * Shows each point of interest's name and address, and hides the address line when the address is
 * empty.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.tools.location.PoiInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class SearchPioAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public SearchPioAdapter(@NotNull List<PoiInfo> data) {
        super(R.layout.item_search_pio, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull PoiInfo item) {
        View view = helper.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_address)).setText(item.getAddress());
        // Visibility is set only for a non-null address: an empty one gives GONE so the row closes
        // up, any other gives VISIBLE.
        CharSequence address = item.getAddress();
        if (address != null) {
            ((TextView) view.findViewById(R.id.tv_address)).setVisibility(address.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

}
