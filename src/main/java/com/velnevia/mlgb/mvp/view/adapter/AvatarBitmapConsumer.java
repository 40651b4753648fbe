/*
 * Converts a downloaded avatar bitmap to black and white and loads it into the iv_cover image of
 * the captured row view, using the avatar options of the given NearMemberAdapter.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo;

import app.helpers.BitmapKt;
import app.ui.view.ImageViewKt;
import io.reactivex.functions.Consumer;

final class AvatarBitmapConsumer<T> implements Consumer<Bitmap> {
	final View view;
	final NearMemberAdapter adapter;


    AvatarBitmapConsumer(View view, NearMemberAdapter adapter, ChatRoomInfo item) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        AppCompatImageView iv_cover = view.findViewById(R.id.iv_cover);
        // The options come from the adapter's lazy holder, so this row uses the same ones as the
        // adapter's directly loaded avatars.
        ImageViewKt.loadImage(iv_cover,BitmapKt.convertToBlackWhite(bitmap), NearMemberAdapter.avatarLoaderOf(adapter));
    }
}
