/*
 * Binds each Sku as a price tile and highlights the tile whose adapter position equals
 * selectedPosition. Callers set selectedPosition from outside the adapter. Each bind fully
 * restyles the row, because recycled views keep the look from their last bind.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Sku;

import app.res.IdRes;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.Sdk27PropertiesKt;

import java.util.List;

public final class AmountAdapter extends BaseQuickAdapter<Sku, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so until a position is set every tile is drawn unselected.
     */
    private int selectedPosition = -1;

    /**
     * Only stores the value; rows restyle the next time they are bound.
     */
    public final void setSelectedPosition(int val) {
        selectedPosition = val;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public AmountAdapter( List<Sku> data) {
        super(R.layout.adapter_amount_item , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sku item) {
        View itemView = helper.itemView;
        TextView tv_amount = (TextView) itemView.findViewById(IdRes.tv_amount);
        // The text is the yen sign followed by the Sku's string form.
        tv_amount.setText("¥" + item);
        // For example, with selectedPosition 2 only the third tile gets white text, the filled
        // yellow background and a visible shadow.
        if (selectedPosition == helper.getAdapterPosition()){
            TextView tv_amount1 = (TextView) itemView.findViewById(IdRes.tv_amount);
            CustomViewPropertiesKt.setTextColorResource(tv_amount1, R.color.white);
            Sdk27PropertiesKt.setBackgroundResource(itemView, R.drawable.shape_yellow_rect_enable_linear);
            AppCompatImageView iv_shadow = (AppCompatImageView) itemView.findViewById(IdRes.iv_shadow);
            iv_shadow.setVisibility(View.VISIBLE);
        }else{
            TextView tv_amount1 = (TextView) itemView.findViewById(IdRes.tv_amount);
            CustomViewPropertiesKt.setTextColorResource(tv_amount1, R.color.yellow);
            AppCompatImageView iv_shadow = (AppCompatImageView) itemView.findViewById(IdRes.iv_shadow);
            iv_shadow.setVisibility(View.INVISIBLE);
            Sdk27PropertiesKt.setBackgroundResource(itemView, R.drawable.shape_white_rect2_border_yellow);
        }
    }
}
