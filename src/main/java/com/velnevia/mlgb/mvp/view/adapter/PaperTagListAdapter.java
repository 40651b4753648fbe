/*
 * Shows each tag as a "# name" row with a check mark for checked tags. A tag named "mlgb_custom"
 * shows the localized custom-tag label instead of its name.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ScripsTag;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class PaperTagListAdapter extends BaseQuickAdapter<ScripsTag, BaseViewHolder> {

    public PaperTagListAdapter(@NotNull List<ScripsTag> data) {
        super(R.layout.item_paper_tag, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable ScripsTag item) {
        if (item != null) {
            View view = helper.itemView;
            // The check icon uses INVISIBLE rather than GONE for unchecked tags, so it keeps its
            // space and checked and unchecked rows share one layout.
            if (view != null) {
                // Exact match only; every other name is shown as given after the "# " prefix.
                if (Intrinsics.areEqual(item.getName(), "mlgb_custom")) {
                    ((TextView) view.findViewById(R.id.tv_tag)).setText("# " + mContext.getString(R.string.custom_tag));
                } else {
                    ((TextView) view.findViewById(R.id.tv_tag)).setText("# " + item.getName());
                }
                ((AppCompatImageView) view.findViewById(R.id.iv_check))
                        .setVisibility(item.getChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
