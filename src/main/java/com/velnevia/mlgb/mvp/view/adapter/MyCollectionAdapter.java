/*
 * Binds collected rooms to rows showing title, subtitle, description, price, area, cover and tags.
 * Tapping the content area opens RoomDetailActivity for that room. The delete button first passes
 * the room id to OnRoomRemoveListener and then removes the row from this adapter. The adapter
 * itself only changes its own list; any other handling of the removal is up to the listener.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.view.FlowViewGroup;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Room;
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity;

import app.helpers.NumberKt;
import app.ui.view.ImageViewKt;
import app.system.ItemTagUtilsKt;

import java.util.List;

public final class MyCollectionAdapter extends BaseQuickAdapter<Room, BaseViewHolder> {
    private final OnRoomRemoveListener listener;

    /**
     * Lets the delete-button listener in convert reach the private listener field.
     */
    public static final OnRoomRemoveListener access$getListener$p(MyCollectionAdapter adapter) {
        return adapter.listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Room item) {
        final Room room = item;
        // A null name becomes an empty subtitle; title and description are set as they are, and
        // the price and area are formatted as in the map room list.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_sub_title, room.getName() == null ? "" : room.getName())
                .setText(R.id.tv_describe, room.getDescribe()).setText(R.id.tv_price, "¥" + NumberKt.toTwoDecimalTrimmed(room.getPrice()))
                .setText(R.id.tv_area, String.valueOf(room.getArea()) + "㎡");
        View it = helper.itemView;
        ConstraintLayout contentView = (ConstraintLayout)it.findViewById(R.id.cl_contentItem);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RoomDetailActivity.Launcher launcher = RoomDetailActivity.Launcher;
                Context context = view.getContext();
                launcher.start(context, room.getId(), null);
            }
        });
        ((Button)it.findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener receives the id from the room captured at bind time, before the row
                // leaves the list.
                MyCollectionAdapter.access$getListener$p(MyCollectionAdapter.this).remove(room.getId());
                // The layout position is read at click time, so rows deleted earlier do not shift
                // the wrong item out.
                MyCollectionAdapter.this.remove(helper.getLayoutPosition());
            }
        });
        // A null cover skips loading and clears the image, so a recycled row shows no previous picture.
        if (room.getCover() != null) {
            AppCompatImageView roomImage = (AppCompatImageView)it.findViewById(R.id.iv_room);
            ImageViewKt.loadImage(roomImage, room.getCover(), null, false, false, 14, null);
        } else {
            ((AppCompatImageView)it.findViewById(R.id.iv_room)).setImageDrawable(null);
        }

        FlowViewGroup tagsView = (FlowViewGroup)it.findViewById(R.id.ll_tags);
        List<String> tags = room.getTags();
        Context context = it.getContext();
        ItemTagUtilsKt.addItemTags(tagsView, tags, context, room.is_self_support(), null, false, 24, null);
    }

    /**
     * The listener is called once per delete tap, and the row removal follows the call.
     */
    public MyCollectionAdapter(List<Room> rooms, OnRoomRemoveListener listener) {
        super(R.layout.item_collection, rooms);
        this.listener = listener;
    }

    /**
     * Callback for the delete button, receiving the id of the room being removed.
     */
    public interface OnRoomRemoveListener {
        void remove(String roomId);
    }
}
