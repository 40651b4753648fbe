/*
 * Lists sort options and colors yellow the one whose order and order_by both equal the selection
 * passed at construction; every other option is black.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.QuerySort;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public final class SortAdapter extends BaseQuickAdapter<QuerySort, BaseViewHolder> {

    public SortAdapter(@NotNull List<QuerySort> data, String order, String order_by, @NotNull Context context) {
        super(R.layout.adapter_sort_item, data);
        selectedOrder = order;
        selectedOrderBy = order_by;
        this.context = context;
    }

    /**
     * The selection is fixed at construction, because this adapter has no setter for it.
     */
    private Context context;
    private String selectedOrderBy;
    private String selectedOrder;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull QuerySort item) {
        BaseViewHolder display = helper.setText(R.id.tv_display, item.getDisplay());
        int color;
        // Both selected values must be non-null and match; e.g. the selection (desc, price) marks
        // only the option with order desc and order_by price, and a null selection leaves every
        // option black.
        if (selectedOrder != null
                && Intrinsics.areEqual(item.getOrder(), selectedOrder)
                && selectedOrderBy != null
                && Intrinsics.areEqual(item.getOrder_by(), selectedOrderBy)) {
            color = R.color.yellow;
        } else {
            color = R.color.black;
        }
        display.setTextColor(R.id.tv_display, ContextCompat.getColor(context, color));
    }

}
