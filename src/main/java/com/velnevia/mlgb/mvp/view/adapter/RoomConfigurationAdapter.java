/*
 * Lists text options that the user toggles by tapping a row. Each tap flips the item's checked
 * flag, passes the new state to the OnCheckedListener and restyles that row at once without a
 * rebind. Binding applies the same style through showChecked, so the state kept in each TextBean
 * carries over when rows are recycled.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.TextBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class RoomConfigurationAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    /**
     * Receives only the new checked state after each tap, not which item changed.
     */
    private final OnCheckedListener listener;

    public RoomConfigurationAdapter(
            @NotNull List<TextBean> data,
            @NotNull OnCheckedListener listener) {

        super(R.layout.item_room_configuration, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable TextBean item) {
        if (item != null) {
            View it = helper.itemView;
            if (it != null) {
                ((TextView) it.findViewById(R.id.tv_desc)).setText(item.getText());
                showChecked(it, item.isChecked());
                // Binding applies the text and the checked style. The click handler updates the
                // style after each tap.
                it.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The model is flipped first so the listener and the restyle both see the
                        // new value; e.g. an unchecked item becomes checked and the listener
                        // receives true.
                        item.setChecked(!item.isChecked());
                        getListener().onCheckedChange(item.isChecked());
                        // The clicked view is the row itself, because the listener is set on
                        // itemView, so showChecked can look up its child views directly.
                        showChecked(view, item.isChecked());
                    }
                });
            }
        }
    }

    /** A checked row has the yellow frame and text, an unchecked one the gray frame and black text. */
    private void showChecked(View row, boolean checked) {
        if (checked) {
            ((ConstraintLayout) row.findViewById(R.id.root_view)).setBackgroundResource(R.drawable.shape_yellow_e3_rect1);
            ((TextView) row.findViewById(R.id.tv_desc)).setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
        } else {
            ((ConstraintLayout) row.findViewById(R.id.root_view)).setBackgroundResource(R.drawable.shape_border_gray_ef);
            ((TextView) row.findViewById(R.id.tv_desc)).setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }


    public final OnCheckedListener getListener() {
        return this.listener;
    }

    /**
     * Callers that need the full selection must read the checked flags in the TextBean list, since
     * only a boolean is passed.
     */
    public interface OnCheckedListener {
        void onCheckedChange(boolean checked);
    }

}
