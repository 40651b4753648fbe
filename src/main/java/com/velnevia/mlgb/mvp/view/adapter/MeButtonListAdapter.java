/*
 * Renders FunctionButton items as icon-and-label tiles. Every label is tinted with the single
 * color resource given to the constructor. A notify dot is shown for items whose getBudget is
 * true.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.FunctionButton;

import app.ui.view.ImageViewKt;
import org.jetbrains.anko.Sdk27PropertiesKt;

import java.util.List;

public final class MeButtonListAdapter extends BaseQuickAdapter<FunctionButton, BaseViewHolder> {
    /**
     * A color resource id that is resolved through ContextCompat on every bind, not a stored color
     * value.
     */
    private int textColorRes;

    @Override
    protected void convert(BaseViewHolder helper, FunctionButton item) {
        View it = helper.itemView;
        if(it != null) {
            AppCompatImageView buttonImage = (AppCompatImageView)it.findViewById(R.id.iv_button_image);
            ImageViewKt.loadImage(buttonImage, item.getImage(), null, false, false, 14, null);
            TextView nameView = (TextView)it.findViewById(R.id.tv_button_name);
            nameView.setText(item.getName());
            nameView = (TextView)it.findViewById(R.id.tv_button_name);
            Sdk27PropertiesKt.setTextColor(nameView, ContextCompat.getColor(this.mContext, this.textColorRes));
            View notifyView;
            // Hiding with INVISIBLE rather than GONE keeps the dot's space, so tiles with and
            // without the dot keep the same layout.
            if(item.getBudget()) {
                notifyView = it.findViewById(R.id.view_notify);
                notifyView.setVisibility(View.VISIBLE);
            } else {
                notifyView = it.findViewById(R.id.view_notify);
                notifyView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public MeButtonListAdapter(int textColorRes, List<FunctionButton> buttons) {
        super(R.layout.item_me_button, buttons);
        this.textColorRes = textColorRes;
    }
}
