/*
 * Binds each ChatInfo to a row of the chat list, showing avatar, name, last message, admin badge,
 * time, an unread badge or muted marker, and a swipe menu. convert also attaches the click
 * handlers. The delete button removes the row from the adapter's data and then tells the optional
 * OnItemDeletedListener. A tap on the row clears the unread count and opens the group or
 * one-to-one chat screen. Expired PEDESTRIANS chats show no unread badge and ignore row taps.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ChatBusinessType;
import com.velnevia.mlgb.mvp.model.entity.ChatInfo;
import com.velnevia.mlgb.mvp.view.activity.ChatActivity;
import com.velnevia.mlgb.mvp.view.activity.ChatC2CActivity;

import app.ui.view.ImageViewKt;
import app.res.IdRes;
import app.system.ChatTimeUtilsKt;
import app.system.ImageLoadUtilsKt;

import java.util.Date;
import java.util.List;

public final class ChatListAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {
    /**
     * May be null, in which case a delete only removes the row.
     */
    private OnItemDeletedListener listener;

    public ChatListAdapter(List<ChatInfo> data, OnItemDeletedListener listener) {
        super(R.layout.item_chat_list, data);
        this.listener = listener;
    }

    public ChatListAdapter(List<ChatInfo> data) {
        this(data, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfo item) {
        View view = helper.itemView;
        // Room chats get the gray background and all others get white, so recycled rows are always
        // reset.
        view.findViewById(IdRes.cl_bg).setBackgroundResource((item.isRoomChat()) ? R.color.gray_f8 : R.color.white);
        ((SwipeMenuLayout) view.findViewById(IdRes.swipe_refresh)).setSwipeEnable(item.getCanInVisible());
        AppCompatImageView iv_avatar = view.findViewById(IdRes.iv_avatar);
        // PEDESTRIANS chats always show the bundled anonymous avatar instead of loading
        // getChatIcon.
        if (item.getChatBusinessType() == ChatBusinessType.PEDESTRIANS) {
            ImageViewKt.loadImage(iv_avatar, R.drawable.anonymous_avatar, null, 2, null);
        } else {
            ImageLoadUtilsKt.loadAvatarImage(iv_avatar, item.getChatIcon(), null, 2, null);
        }
        TextView tv_chat_name = view.findViewById(IdRes.tv_chat_name);
        // An empty name falls back to the localized anonymous user label.
        tv_chat_name.setText(item.getChatName().length() == 0 ? mContext.getString(R.string.anonymous_user) : item.getChatName());
        TextView tv_last_message = view.findViewById(IdRes.tv_last_message);
        tv_last_message.setText(item.getLastMessage());
        ImageView iv_is_admin = view.findViewById(IdRes.iv_is_admin);
        iv_is_admin.setVisibility(item.isAdmin() ? View.VISIBLE : View.GONE);
        long lastTime = item.getLastTime();
        TextView tv_time = view.findViewById(IdRes.tv_time);
        // lastTime is in seconds, so it is multiplied by 1000 for Date; for example 1000 becomes
        // 1,000,000 ms. Zero means there is no time and leaves the label empty.
        tv_time.setText((lastTime != 0) ? ChatTimeUtilsKt.formatChatTime(new Date(item.getLastTime() * 1000), mContext) : "");
        view.findViewById(IdRes.btn_delete).setOnClickListener(__ -> {
            // The position is read at click time, not bind time, because earlier removals shift
            // rows. A negative value means the holder is no longer attached, so the click does
            // nothing.
            int position = helper.getAdapterPosition();
            if (position >= 0) {
                // The row is removed before the listener is called, so the listener runs after the
                // item is already gone from the adapter's data.
                remove(position);
                if (listener != null){
                    listener.onItemDeleted(item);
                }
            }
        });
        view.findViewById(IdRes.cl_bg).setOnClickListener(__ -> {
            // expiredTime is in seconds; once it is in the past, a PEDESTRIANS chat cannot be
            // opened.
            if ((item.getChatBusinessType() == ChatBusinessType.PEDESTRIANS) && ((item.getExpiredTime() * 1000) < System.currentTimeMillis())){
                return;
            }
            // Clears the unread count and rebinds this row so the badge is gone before the chat
            // screen opens.
            item.setUnReadCount(0L);
            notifyItemChanged(helper.getAdapterPosition());
            // Only GROUP chats open ChatActivity; every other chat type opens ChatC2CActivity.
            switch (item.getChatType()) {
                case GROUP:
                    ChatActivity.Companion.start(mContext, item);
                    break;
                default:
                    ChatC2CActivity.Navigator.start(mContext, item);
                    break;
            }
        });

        LinearLayout ll_no_notice = view.findViewById(IdRes.ll_no_notice);
        TextView tv_unread_count = view.findViewById(IdRes.tv_unread_count);
        // Muted chats hide the numeric badge and show only a marker, and only when there are
        // unread messages.
        if (item.isSilent()){
            ll_no_notice.setVisibility(View.VISIBLE);
            tv_unread_count.setVisibility(View.GONE);
            final long unReadCount = item.getUnReadCount();
            ImageView iv_not_notice_tag = view.findViewById(IdRes.iv_not_notice_tag);
            if (unReadCount == 0){
                iv_not_notice_tag.setVisibility(View.GONE);
            }else {
                iv_not_notice_tag.setVisibility(View.VISIBLE);
            }
        }else {
            ll_no_notice.setVisibility(View.GONE);
            tv_unread_count.setVisibility(View.VISIBLE);
            // An expired PEDESTRIANS chat hides the badge and binding ends here.
            if (item.getChatBusinessType() == ChatBusinessType.PEDESTRIANS && ((item.getExpiredTime() * 1000) < System.currentTimeMillis())){
                tv_unread_count.setVisibility(View.GONE);
                return;
            }
            final long unReadCount = item.getUnReadCount();
            if (unReadCount != 0){
                tv_unread_count.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text, so 150 shows as 99+ and 5 shows as 5.
                tv_unread_count.setText(unReadCount > 99 ? "99+": String.valueOf(unReadCount));
            }else {
                tv_unread_count.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnItemDeletedListener listener) {
        this.listener = listener;
    }

    public OnItemDeletedListener getListener() {
        return listener;
    }

    /**
     * Called after a row is removed through its delete button, with the removed item.
     */
    public interface OnItemDeletedListener{
        void onItemDeleted(ChatInfo info);
    }
}
