/*
 * Binds selectable text options: each row shows its text, with a yellow background and yellow text
 * when the item is checked, and a gray border and black text when it is not.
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

import java.util.List;

import app.res.IdRes;

public final class TextAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public TextAdapter(List<TextBean> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextBean item) {
        // A null item returns early, leaving whatever the recycled row showed before.
        if (item == null) return;
        View it = helper.itemView;
        if (it != null) {
            ((TextView) it.findViewById(IdRes.tv_desc)).setText(item.getText());
            // Both branches set the background and the text colour, so reused rows switch cleanly
            // between the two states.
            if (item.isChecked()) {
                ((ConstraintLayout) it.findViewById(IdRes.root_view)).setBackgroundResource(R.drawable.shape_yellow_e3_rect1);
                ((TextView) it.findViewById(IdRes.tv_desc)).setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
            } else {
                ((ConstraintLayout) it.findViewById(IdRes.root_view)).setBackgroundResource(R.drawable.shape_border_gray_ef);
                ((TextView) it.findViewById(IdRes.tv_desc)).setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }
    }
}
