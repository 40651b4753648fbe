/*
 * Shows a draggable grid of selected local image files, where each item is a file path. convert
 * sizes each tile from the screen width and loads the file center-cropped. It also attaches an
 * ImageDeleteClickListener that removes that tile. Sizes depend on the adapter position at bind
 * time, so a tile moved into or out of position 0 takes its new size only when it is bound again.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.DisplayUtils;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import app.ui.view.ImageViewKt;
import org.jetbrains.anko.DimensionsKt;

import java.io.File;
import java.util.List;

public final class ImageSelectAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        View it = helper.itemView;
        // A null path skips the whole bind, leaving the recycled view as it was.
        if(it != null && item != null) {
            AppCompatImageView image = (AppCompatImageView)it.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            int size;
            // The first image spans the row at a 1.8 aspect ratio; the others are squares, three per row.
            if(helper.getAdapterPosition() == 0) {
                Context context = this.mContext;
                int screenWidth = DisplayUtils.INSTANCE.getScreenSize(context).x;
                // Example: on a 1080px-wide screen at density 3, 12dp is 36px, so the width is
                // 1044 and the height is (int)(1044 / 1.8) = 580.
                params.width = screenWidth - DimensionsKt.dip(this.mContext, 12);
                double width = params.width;
                size = (int)(width / 1.8D);
            } else {
                int screenWidth = DisplayUtils.INSTANCE.getScreenSize(this.mContext).x;
                // Example: on a 1080px screen at density 3, 24dp is 72px, so each square is (1080
                // - 72) / 3 = 336px; integer division drops any remainder.
                size = (screenWidth - DimensionsKt.dip(this.mContext, 24)) / 3;
                params.width = size;
            }
            params.height = size;

            ViewGroup.LayoutParams layoutParams = params;
            AppCompatImageView resizedImage = (AppCompatImageView)it.findViewById(R.id.iv_image);
            resizedImage.setLayoutParams(layoutParams);
            AppCompatImageView imageView = (AppCompatImageView)it.findViewById(R.id.iv_image);

            // Items are treated as file-system paths and wrapped into a file Uri for the loader.
            Uri uri = Uri.fromFile((new File(item)));
            final RequestBuilder builder = RequestBuilder.Companion.create();
            builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
            ImageViewKt.loadImage(imageView, uri, builder.getOptions());
            AppCompatImageView deleteView = (AppCompatImageView)it.findViewById(R.id.iv_delete);
            // A new listener is created on each bind; it looks up the tile's position only when
            // clicked.
            deleteView.setOnClickListener(new ImageDeleteClickListener(it, this, item, helper));
        }

    }

    public ImageSelectAdapter(List<String> data) {
        super(R.layout.item_image_select, data);
    }
}
