/*
 * Shows each Filter as a tag whose background marks whether it is selected. The selection lives in
 * the selectedFilters list, which is passed in by the caller and shared with it. Filters in
 * oldFilters count as selected and are moved into selectedFilters the first time they are bound.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {
    private List<Filter> selectedFilters;
    private ArrayList<Filter> oldFilters;

    public FilterAdapter(ArrayList<Filter> data, List<Filter> selectedData, ArrayList<Filter> oldFilters) {
        super(R.layout.adapter_filter_item, data);
        this.selectedFilters = selectedData;
        this.oldFilters = oldFilters;
    }

    /**
     * Changes both caller lists during binding. For example, with oldFilters [A], binding A adds A
     * to selectedFilters, empties oldFilters and returns the yellow background.
     */
    private final int resolveBackground(Filter filter) {
        if (oldFilters.contains(filter)) {
            selectedFilters.add(filter);
            oldFilters.remove(filter);
        }
        return (selectedFilters.contains(filter)) ? R.drawable.shape_yellow_e3_rect1 : R.drawable.shape_white_rect1_border_gray_ef;
    }

    @Override
    protected void convert(BaseViewHolder helper, Filter item) {
        helper.setText(R.id.tv_display, item.getDisplay()).setBackgroundRes(R.id.tv_display, resolveBackground(item));
    }
}
