/*
 * Shows a list of story lines, each preceded by a dot that is blue or yellow depending on
 * useBlueDot. The dot is hidden for empty lines but keeps its space.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class StoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StoryAdapter(boolean useBlueDot, @NotNull List<String> stories) {
        super(R.layout.item_story, stories);
        this.useBlueDot = useBlueDot;
    }

    /**
     * Read on every bind, so setUseBlueDot affects only rows bound after the call.
     */
    private boolean useBlueDot;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull String item) {
        View view = helper.itemView;
        if (view != null) {
            Resources resources = mContext.getResources();
            Drawable drawable = resources.getDrawable(useBlueDot ? R.drawable.shape_blue_fd_oval : R.drawable.shape_yellow_3c_oval);
            // The drawable is given bounds equal to its own minimum width and height before it is
            // set on the image view.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((AppCompatImageView) view.findViewById(R.id.iv_tag)).setImageDrawable(drawable);
            ((TextView) view.findViewById(R.id.tv_story)).setText(item);
            // INVISIBLE rather than GONE keeps a blank line's text aligned with the lines that
            // show a dot.
            if (item.length() == 0) {
                ((AppCompatImageView) view.findViewById(R.id.iv_tag)).setVisibility(View.INVISIBLE);
            } else {
                ((AppCompatImageView) view.findViewById(R.id.iv_tag)).setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setUseBlueDot(boolean useBlueDot) {
        this.useBlueDot = useBlueDot;
    }

}
