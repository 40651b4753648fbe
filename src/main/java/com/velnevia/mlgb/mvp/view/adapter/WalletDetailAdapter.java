/*
 * Binds wallet transaction rows with a title, a time and an amount, each shown as the
 * ready-formatted text the entity provides, with no conversion here.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.WalletDetail;

import java.util.List;

import app.res.IdRes;

public final class WalletDetailAdapter extends BaseQuickAdapter<WalletDetail, BaseViewHolder> {
        public WalletDetailAdapter(List<WalletDetail> data) {
                super(R.layout.item_wallet_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletDetail item) {
                // The amount text goes into the view whose id is tv_room_desc.
                View it = helper.itemView;
                ((TextView) it.findViewById(IdRes.tv_title)).setText(item.getTitle());
                ((TextView) it.findViewById(IdRes.tv_time)).setText(item.getTransaction_time_text());
                ((TextView) it.findViewById(IdRes.tv_room_desc)).setText(item.getTransaction_amount_text());
        }
}
