/*
 * Binds ChatRoomInfo seats into item_near_member rows, each with a room-name badge and an avatar.
 * An empty user id shows an add icon. For a member who is not activated, the avatar is fetched as
 * a bitmap and shown in black and white by AvatarBitmapConsumer, with failures sent to
 * DownloadErrorConsumer. Other members' avatar URLs load directly. All three paths share one
 * ImageOptions, built lazily through AvatarLoaderProvider and reached by the consumer via
 * avatarLoaderOf.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo;

import java.util.List;

import app.ui.view.ImageViewKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NearMemberAdapter
        extends BaseQuickAdapter<ChatRoomInfo, BaseViewHolder> {

    /**
     * Created per adapter; the options are built on the first getValue and reused afterwards.
     */
    private final Lazy avatarLoader = LazyKt.lazy(AvatarLoaderProvider.INSTANCE);

    private final ImageOptions getAvatarLoader() {
        return (ImageOptions) avatarLoader.getValue();
    }

    // Gives the bitmap consumer access to the lazily built avatar options
    public static final ImageOptions avatarLoaderOf(NearMemberAdapter adapter) {
        return adapter.getAvatarLoader();
    }


    public NearMemberAdapter(List<ChatRoomInfo> chatRoomInfos) {
        super(R.layout.item_near_member, chatRoomInfos);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ChatRoomInfo item) {

        View itemView = helper.itemView;
        if (itemView == null) return;
        // The tag records which item this row now shows, and the download filter below compares it
        // by identity. If the row is rebound from item A to item B before A's bitmap arrives, the
        // tag is B and A's bitmap is dropped.
        itemView.setTag(R.id.iv_cover, item);

        String userId = item.getUserId();
        if (userId != null){
            userId.length();
        }

        // set base info
        View containerView = helper.itemView;
        TextView tv_room_name = containerView.findViewById(R.id.tv_room_name);

        String roomName = item.getRoomName();

        tv_room_name.setText(item.getRoomName());

        // Names longer than one character get a space added on each side, so "AB" is shown as " AB
        // ".
        if (roomName.length() > 1) {
            ((TextView) containerView.findViewById(R.id.tv_room_name))
                    .setBackgroundResource(R.drawable.shape_white_rect1_blue_ee);
            TextView tv_room_name1 = containerView.findViewById(R.id.tv_room_name);
            tv_room_name1.setText(" "+item.getRoomName()+" " );
        } else {
            ((TextView) containerView.findViewById(R.id.tv_room_name))
                    .setBackgroundResource(R.drawable.shape_oval_room_name_activated);
        }

        // An empty name hides the badge, and any other name makes it visible again on a recycled
        // row.
        if (roomName.length() == 0){
            TextView tv_room_name1 = containerView.findViewById(R.id.tv_room_name);
            tv_room_name1.setVisibility(View.GONE);
        }else {
            TextView tv_room_name1 = containerView.findViewById(R.id.tv_room_name);
            tv_room_name1.setVisibility(View.VISIBLE);
        }


        // not activated member: download the avatar and show it converted; empty seat: show the add icon
        boolean isActivated = item.isActivated();
        if (!isActivated && item.getUserId().length() > 0){
            ((TextView) itemView.findViewById(R.id.tv_room_name))
                    .setBackgroundResource(R.drawable.shape_oval_room_name_not_activated);

            // The old image is cleared first, so a recycled row shows no previous avatar while the
            // download runs.
            String url = item.getAvatar();
            ((AppCompatImageView) itemView.findViewById(R.id.iv_cover)).setImageDrawable(null);
            // The bitmap arrives later and is applied to this itemView while it still shows this
            // item. Download errors are only logged.
            ImageLoader.INSTANCE.fetchBitmap(url)
                    .filter(bitmap -> itemView.getTag(R.id.iv_cover) == item)
                    .subscribe(new AvatarBitmapConsumer(itemView, this, item),DownloadErrorConsumer.INSTANCE);
        }else if (item.getUserId().length() == 0){
            ((TextView) itemView.findViewById(R.id.tv_room_name))
                    .setBackgroundResource(R.drawable.shape_oval_room_name_activated);
            // An empty user id marks a free seat, which is shown with the add icon through the
            // shared options.
            AppCompatImageView iv_cover = itemView.findViewById(R.id.iv_cover);
            ImageViewKt.loadImage(iv_cover, R.drawable.icon_near_add,getAvatarLoader());
        }else {
            // image
            AppCompatImageView iv_cover = itemView.findViewById(R.id.iv_cover);
            ImageViewKt.loadImage(iv_cover, item.getAvatar(),getAvatarLoader());
            ((TextView) itemView.findViewById(R.id.tv_room_name))
                    .setBackgroundResource(R.drawable.shape_oval_room_name_activated);
        }
    }
}
