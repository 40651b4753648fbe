/*
 * Lists budget ranges and colours the one whose low and high bounds both equal the limits given at
 * construction in yellow, and every other range in black. The limits are set only in the
 * constructor.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.BudgetFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 预算Adapter
 */
public final class BudgetAdapter extends BaseQuickAdapter<BudgetFilter, BaseViewHolder> {

    /**
     * Either limit may be null; Intrinsics.areEqual treats two nulls as equal, so a null limit
     * matches only an item bound that is also null.
     */
    private Integer lowLimit;

    private Integer highLimit;

    private Context context;

    public BudgetAdapter(List<BudgetFilter> data, Integer lowLimit, Integer highLimit, Context context) {
        super(R.layout.adapter_budget_list , data);
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BudgetFilter item) {
        // Both bounds must match: with limits 1000 and 2000, an item 1000–2000 is yellow, and an
        // item 1000–3000 is black.
        helper.setText(R.id.tv_price, item.getDisplay()).setTextColor(R.id.tv_price ,
                Intrinsics.areEqual(item.getLow(), lowLimit) && Intrinsics.areEqual(item.getHigh(), highLimit) ?
                ContextCompat.getColor(context, R.color.yellow) : ContextCompat.getColor(context,
                 R.color.black));

    }
}
