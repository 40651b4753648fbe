/*
 * Binds chat room entries for a choice list by loading each avatar with options built once per
 * adapter and showing a message formatted from the user name and room name. The avatar options are
 * created lazily on the first bind and then reused for every row.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo;

import app.res.IdRes;
import app.ui.view.ImageViewKt;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.List;

public final class ChatAtChoiceAdapter extends BaseQuickAdapter<ChatRoomInfo,BaseViewHolder> {

    // Avatar load options, built on first use
    private final Lazy<ImageOptions> imageOptionsLazy = LazyKt.lazy(new Function0<ImageOptions>() {
        @Override
        public ImageOptions invoke() {
            // The options use center crop with no extra transform, and show a placeholder drawable
            // until the avatar loads.
            RequestBuilder builder = RequestBuilder.Companion.create();
            builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
            builder.dontTransform();
            builder.placeholder(R.drawable.icon_near_add);
            return builder.getOptions();
        }
    });

    public ChatAtChoiceAdapter( List<ChatRoomInfo> data) {
        super(R.layout.item_choice_at , data);
    }

    /**
     * The first call runs the builder; later calls return the same ImageOptions instance.
     */
    private final ImageOptions getImageOptions(){
        return  (ImageOptions)imageOptionsLazy.getValue();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomInfo item) {
        final View it = helper.itemView;

        AppCompatImageView iv_avatar = (AppCompatImageView) it.findViewById(IdRes.iv_avatar);
        ImageViewKt.loadImage(iv_avatar, item.getAvatar(), getImageOptions(), false, false, 12, null);

        TextView tv_message = (TextView) it.findViewById(IdRes.tv_message);
        final String string = mContext.getString(R.string.chat_room_info, item.getUserName(), item.getRoomName());
        // Removes every literal "()" from the formatted text; for example "Ann ()" becomes "Ann ".
        // The ignore-case flag has no effect on parentheses.
        final String info = StringsKt.replace(string, "()", "", false);
        tv_message.setText(info);
    }
}
