/*
 * Binds a draggable grid of image file paths. An entry whose file URI path equals "add_image" is
 * shown as an add-photo tile with no delete button. Every other entry is sized into a square cell
 * and loaded from its file with shared rounded-corner options. Each real image row gets a
 * DeleteClickListener that removes it through this adapter. Taps on the image view itself are
 * reported through the adapter's child-click listener.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.DisplayUtils;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import app.ui.view.ImageViewKt;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.annotations.NotNull;

public final class PaperImagesAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public PaperImagesAdapter(@NotNull List<String> images) {
        super(R.layout.item_paper_image, images);
    }

    /**
     * Built once, on first use from convert, so the 4 dp corner radius is converted with mContext
     * at bind time; the same gray shape serves as both placeholder and error image.
     */
    private final Lazy<ImageOptions> imageOptions = LazyKt.lazy(new Function0<ImageOptions>() {
        @Override
        public ImageOptions invoke() {
            RequestBuilder builder = RequestBuilder.Companion.create();
            RequestBuilder.roundedCorners$default(builder, DimensionsKt.dip(mContext, 4), null, 2, null);
            builder.error(R.drawable.shape_gray_ef_rect4);
            builder.placeholder(R.drawable.shape_gray_ef_rect4);
            return builder.getOptions();
        }
    });

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull String item) {
        final View it = helper.itemView;
        final Uri tmp = Uri.fromFile(new File(item));
        // Registered on every row, the add tile included, so the host's child-click listener sees
        // taps on both kinds of cell.
        helper.addOnClickListener(R.id.iv_image);
        if (Intrinsics.areEqual(tmp.getPath(), "add_image")) {
            ((AppCompatImageView) it.findViewById(R.id.iv_image)).setImageResource(R.drawable.add_photo);
            ((AppCompatImageView) it.findViewById(R.id.iv_delete)).setVisibility(View.GONE);
        } else {
            // Cell side = (screen width - 52 dp) / 3; e.g. a 1080 px wide screen at density 3
            // gives (1080 - 156) / 3 = 308 px, used for both width and height.
            double value = DisplayUtils.INSTANCE.getScreenSize(mContext).x - DimensionsKt.dip(mContext, 52);
            double value2 = 3;
            // square cells, three per row
            ImageView image = (AppCompatImageView) it.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams imgParams = image.getLayoutParams();
            imgParams.height = imgParams.width = (int) (value / value2);
            image.setLayoutParams(imgParams);
            // Holders are recycled, so the delete button's listener and visibility are set on
            // every bind; a holder last used for the add tile has the button set to GONE until
            // this makes it visible again.
            ImageViewKt.loadImage((AppCompatImageView) it.findViewById(R.id.iv_image), tmp, getImageOptions());
            ((AppCompatImageView) it.findViewById(R.id.iv_delete))
                    .setOnClickListener(new DeleteClickListener(it, this, item, helper));
            ((AppCompatImageView) it.findViewById(R.id.iv_delete)).setVisibility(View.VISIBLE);
        }
    }

    private ImageOptions getImageOptions() {
        return imageOptions.getValue();
    }

}
