/*
 * Binds Roommate entries to rows showing nickname, declaration, distance text and avatar, with a
 * null nickname shown as an empty string.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Roommate;

import app.system.ImageLoadUtilsKt;

public final class HomeNearAdapter extends BaseQuickAdapter<Roommate, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, Roommate item) {
        View itemView = helper.itemView;
        TextView textView = (TextView)itemView.findViewById(R.id.tv_name);
        String nickname = item.getNickname();
        // Only the nickname is null-guarded; the declaration and the distance display text go to
        // setText as they are.
        textView.setText(nickname == null ? "" : nickname);
        textView = (TextView)itemView.findViewById(R.id.tv_declaration);
        textView.setText(item.getDeclaration());
        textView = (TextView)itemView.findViewById(R.id.tv_distance);
        textView.setText(item.getDistance_display());
        AppCompatImageView avatarView = (AppCompatImageView)itemView.findViewById(R.id.iv_avatar_me);
        // String.valueOf turns a null avatar into the text "null" before it reaches the avatar
        // loader.
        ImageLoadUtilsKt.loadAvatarImage(avatarView, String.valueOf(item.getAvatar()), null, 2, null);
    }

    protected HomeNearAdapter() {
        super(0);
    }
}
