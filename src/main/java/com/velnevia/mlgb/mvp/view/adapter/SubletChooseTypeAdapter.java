/*
 * Binds rooms in a room-choosing list: each row shows a cover, a title and a name, plus a button.
 * The button's label, text colour and background depend on whether the room is already a sublet
 * room. The two button backgrounds are built lazily, once per adapter, and then shared by every
 * row that uses them.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.SubletRoom;

import java.util.List;

import app.helpers.DrawableKt;
import app.res.IdRes;
import app.system.ImageLoadUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SubletChooseTypeAdapter extends BaseQuickAdapter<SubletRoom, BaseViewHolder> {
    /**
     * Built on first use during binding, because mContext is read inside, and tinted a flat gray;
     * it stays null if the resource can't be loaded, which leaves those buttons without a
     * background.
     */
    private final Lazy whiteButtonDrawable = LazyKt.lazy(new Function0<Drawable>() {
        @Override
        public Drawable invoke() {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_shadow_white_button);
            if (drawable != null) {
                ColorStateList tintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.gray_ef));
                return DrawableKt.tintDrawable(drawable, tintList);
            }
            return null;
        }
    });
    /**
     * The untinted yellow background, also created once on first use and shared across rows.
     */
    private final Lazy yellowButtonDrawable = LazyKt.lazy(new Function0<Drawable>() {
        @Override
        public Drawable invoke() {
            return ContextCompat.getDrawable(mContext, R.drawable.bg_shadow_yellow_button);
        }
    });

    public SubletChooseTypeAdapter(List<SubletRoom> data) {
        super(R.layout.adapter_choose_sulet_type, data);
    }

    private Drawable getWhiteButtonDrawable() {
        return (Drawable) whiteButtonDrawable.getValue();
    }

    private Drawable getYellowButtonDrawable() {
        return (Drawable) yellowButtonDrawable.getValue();
    }

    @Override
    protected void convert(BaseViewHolder helper, SubletRoom item) {
        View it = helper.itemView;
        ImageLoadUtilsKt.loadRoomImage((AppCompatImageView) it.findViewById(IdRes.iv_room), item.getCover(), null, 2, null);

        ((TextView) it.findViewById(IdRes.tv_name)).setText(item.getTitle());
        ((TextView) it.findViewById(IdRes.tv_sub_title)).setText(item.getName());


        // Sublet rooms get gray text and the published label; other rooms get white text and the
        // sublet action label.
        int color = item.is_sublet_room() ? R.color.gray_b2 : R.color.white;
        int text = item.is_sublet_room() ? R.string.published : R.string.onkey_sublet;
        org.jetbrains.anko.Sdk27PropertiesKt.setTextResource((TextView) it.findViewById(IdRes.tv_sublet), text);
        org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource((TextView) it.findViewById(IdRes.tv_sublet), color);

        // Both states set label, colour and background, so a recycled row never keeps the previous
        // room's look.
        Drawable drawable = item.is_sublet_room() ? getWhiteButtonDrawable() : getYellowButtonDrawable();
        org.jetbrains.anko.CustomViewPropertiesKt.setBackgroundDrawable((TextView) it.findViewById(IdRes.tv_sublet), drawable);
    }
}
