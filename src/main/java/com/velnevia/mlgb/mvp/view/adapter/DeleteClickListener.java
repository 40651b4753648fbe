/*
 * Removes a bound image row from its adapter when the row's delete button is tapped, looking up
 * the row's position at click time rather than capturing it at bind.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

final class DeleteClickListener implements View.OnClickListener {
    DeleteClickListener(View view, PaperImagesAdapter adapter, String item, BaseViewHolder helper) {
        super();
        itemView = view;
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public final void onClick(View it) {
        int position = this.helper.getAdapterPosition();
        // getAdapterPosition returns a negative value while the holder has no position, for
        // example during a pending removal, so such a tap is ignored rather than passed on as
        // remove(-1).
        if (position < 0) {
            return;
        }
        adapter.remove(position);
    }

    final View itemView;
    final PaperImagesAdapter adapter;
    final BaseViewHolder helper;
}
