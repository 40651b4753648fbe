/*
 * Binds each Sharing entry to a row showing a room title built from the room name, the shared
 * charge, the number of shared days and, when the room has air conditioning, a separate
 * air-conditioning cost.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Sharing;

import app.helpers.NumberKt;

import java.util.List;

public final class ElectricShareResultAdapter extends BaseQuickAdapter<Sharing, BaseViewHolder> {
    public ElectricShareResultAdapter(List<Sharing> data) {
        super(R.layout.adapter_electric_share_list, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Sharing item) {
        View view = helper.itemView;

        // With air conditioning, the title gains a suffix and the cost row is shown. Without it,
        // the row is hidden, which also resets a row recycled from an air-conditioned entry.
        if (item.getHas_air_conditioning()) {
            ((TextView) view.findViewById(R.id.tv_room_title)).setText("房间" + item.getRoom_name() + "分摊(空调)");
            ((TextView) view.findViewById(R.id.tv_conditioner_price)).setText(" ¥" + NumberKt.toTwoDecimalTrimmed(item.getAir_conditioning_cost()));

            view.findViewById(R.id.ll_condition).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.tv_room_title)).setText("房间" + item.getRoom_name() + "分摊");
            view.findViewById(R.id.ll_condition).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.tv_share_price)).setText(" ¥" + NumberKt.toTwoDecimalTrimmed(item.getCharge()));
        ((TextView) view.findViewById(R.id.tv_use_days)).setText(item.getSharing_days() + "天");

    }
}
