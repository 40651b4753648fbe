/*
 * Binds RoomData entries to map room list rows, drawing everything from the nested Room; a row
 * whose room is null keeps whatever the recycled view showed. Each bound row gets a subtitle,
 * price, area, cover image, tag chips, roommate avatars and a short-rental marker. The cover image
 * options are built by RoomImageOptionsFactory on the first cover load and reused for every later
 * row.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.view.FlowViewGroup;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Room;
import com.velnevia.mlgb.mvp.model.entity.RoomData;

import app.helpers.NumberKt;
import app.ui.view.ImageViewKt;
import app.system.ItemTagUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MapRoomListAdapter extends BaseQuickAdapter<RoomData, BaseViewHolder> {
    private Context context;
    /**
     * Lazy, so the options are built only once a row with a cover is bound, and then shared.
     */
    private final Lazy<ImageOptions> imageOptionsLazy;

    @Override
    protected void convert(BaseViewHolder helper, RoomData item) {
        Room data = item.getRoom();
        if (data != null) {
            // Subtitle example: 2 bedrooms and name "A" give "2室—A房间", while a null name gives
            // just "2室". The price is formatted by toTwoDecimalTrimmed, and the area gets a ㎡
            // suffix.
            helper.setText(R.id.tv_sub_title, String.valueOf(data.getBedrooms()) + "室" + (data.getName() == null? "" : "—" + data.getName() + "房间")).setText(R.id.tv_price, "¥" + NumberKt.toTwoDecimalTrimmed(data.getPrice())).setText(R.id.tv_area, String.valueOf(data.getArea()) + "㎡");
            View it = helper.itemView;
            // A null cover skips loading and clears any image left on a recycled row.
            if (data.getCover() != null) {
                AppCompatImageView roomImage = (AppCompatImageView)it.findViewById(R.id.iv_room);
                ImageOptions options = this.getImageOptions();
                ImageViewKt.loadImage(roomImage, data.getCover(), options, false, false, 12, null);
            } else {
                ((AppCompatImageView)it.findViewById(R.id.iv_room)).setImageDrawable(null);
            }

            FlowViewGroup tagsView = (FlowViewGroup)it.findViewById(R.id.ll_tags);
            // Tags use the context passed to the constructor, while the avatars below use the base
            // adapter's mContext.
            ItemTagUtilsKt.addItemTags(tagsView, data.getTags(), this.context, data.is_self_support(), null, false, 24, null);
            Context adapterContext = this.mContext;
            LinearLayout avatarsLayout = (LinearLayout)it.findViewById(R.id.ll_avatars);
            data.setAvatarsLayout(adapterContext, avatarsLayout);

            boolean shortRentalVisible;
            // The marker shows only when both flags are exactly true; null for either one hides
            // it.
            if(Intrinsics.areEqual(data.is_short_rental(), true) && Intrinsics.areEqual(data.is_self_support(), true)) {
                shortRentalVisible = true;
            } else {
                shortRentalVisible = false;
            }

            helper.setVisible(R.id.iv_short_rental, shortRentalVisible);
        }

    }

    private ImageOptions getImageOptions() {
        return this.imageOptionsLazy.getValue();
    }

    public MapRoomListAdapter(Context ctx, ArrayList<RoomData> rooms) {
        super(R.layout.adapter_map_room_list, rooms);
        // The factory is wrapped in a lazy here, so creating the adapter builds no image options
        // yet.
        this.imageOptionsLazy = LazyKt.lazy(RoomImageOptionsFactory.INSTANCE);
        this.context = ctx;
    }

}
