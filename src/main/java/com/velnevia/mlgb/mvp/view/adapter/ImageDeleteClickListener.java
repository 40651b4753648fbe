package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Removes the tapped image from the adapter.
 */
final class ImageDeleteClickListener implements View.OnClickListener {
    final View $view;
    final ImageSelectAdapter this$0;
    final BaseViewHolder $helper;

    ImageDeleteClickListener(View view, ImageSelectAdapter adapter, String item, BaseViewHolder helper) {
        this.$view = view;
        this.this$0 = adapter;
        this.$helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // Position is read at click time, so moves made since binding are respected.
        int position = $helper.getAdapterPosition();
        if (position < 0) {
            return;
        }
        this$0.remove(position);
    }
}
