/*
 * Shows local image files, each given as a file path, with a delete icon on each item. The path is
 * turned into a file Uri and loaded with shared image options. Those options are center-cropped
 * with 6dp rounded corners and are built once, on first use. Taps on the delete icon reach the
 * adapter's child click listener instead of being handled here.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import app.ui.view.ImageViewKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.DimensionsKt;

import java.io.File;
import java.util.List;

public final class ElectricityPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Lazy imageOptionsLazy;

    public ElectricityPictureAdapter(List<String> images) {
        super(R.layout.item_electric_picture, images);

        // Builds center-cropped options with 6dp rounded corners on first use
        final class ImageOptionsProvider extends Lambda<ImageOptions> implements Function0<ImageOptions> {
            ImageOptionsProvider() {
                super(0);
            }

            @Override
            public final ImageOptions invoke() {
                RequestBuilder builder;

                builder = RequestBuilder.Companion.create();

                builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);

                Context context = ElectricityPictureAdapter.this.mContext;

                RequestBuilder.roundedCorners$default(builder, DimensionsKt.dip(context, 6), null, 2, null);

                return builder.getOptions();
            }
        }

        // The options are built lazily, so mContext, which is needed to turn 6dp into pixels, is
        // read at the first bind rather than in the constructor.
        this.imageOptionsLazy = LazyKt.lazy(new ImageOptionsProvider());
    }

    private final ImageOptions getImageOptions() {
        return (ImageOptions) this.imageOptionsLazy.getValue();
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {

        Object uri = Uri.fromFile(new File(path));
        View view = helper.itemView;

        ImageViewKt.loadImage((ImageView) (view.findViewById(R.id.iv_image)), (Uri) uri, this.getImageOptions());

        // Registers the delete icon so its clicks go to the adapter's OnItemChildClickListener
        // with this item's position.
        helper.addOnClickListener(R.id.iv_delete);

    }
}
