/*
 * Shows each IconData as a round icon image with a tag overlay. The tag is visible only for the
 * icon whose isActivate flag is set.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.IconData;
import com.velnevia.mlgb.R;

import app.res.IdRes;
import app.ui.view.ImageViewKt;

import java.util.List;

public final class ChangeIconAdapter extends BaseQuickAdapter<IconData, BaseViewHolder> {

    public ChangeIconAdapter(List<IconData> data) {
        super(R.layout.item_change_icon , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconData item) {
        View it = helper.itemView;
        AppCompatImageView iv_cover = (AppCompatImageView) it.findViewById(IdRes.iv_cover);
        ImageViewKt.loadImage(iv_cover, item.getIconRound(), null, 2, null);
        AppCompatImageView iv_tag = (AppCompatImageView) it.findViewById(IdRes.iv_tag);
        // INVISIBLE rather than GONE keeps the tag's space reserved, so the cell layout does not
        // shift between active and inactive icons.
        iv_tag.setVisibility(item.isActivate() ? View.VISIBLE : View.INVISIBLE);
    }
}
