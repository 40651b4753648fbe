/*
 * Delete-button handler for ImageSelectAdapter tiles that removes the tapped tile's item from the
 * adapter.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

final class ImageDeleteClickListener implements View.OnClickListener {
    final View view;
    final ImageSelectAdapter adapter;
    final BaseViewHolder helper;

    ImageDeleteClickListener(View view, ImageSelectAdapter adapter, String item, BaseViewHolder helper) {
        this.view = view;
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, not bind time, so it stays correct after other tiles
        // were removed or dragged. A negative position means the holder has none, and the click
        // does nothing.
        int position = helper.getAdapterPosition();
        if (position < 0) {
            return;
        }
        adapter.remove(position);
    }
}
