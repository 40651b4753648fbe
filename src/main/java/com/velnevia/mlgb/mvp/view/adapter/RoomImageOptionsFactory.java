/*
 * Builds the image options that MapRoomListAdapter uses for room covers: center-cropped, with the
 * loading_room drawable as both placeholder and error image.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoomImageOptionsFactory extends Lambda<ImageOptions> implements Function0<ImageOptions> {
    public static final RoomImageOptionsFactory INSTANCE = new RoomImageOptionsFactory();

    @Override
    public final ImageOptions invoke() {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.placeholder(R.drawable.loading_room);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        builder.error(R.drawable.loading_room);
        return builder.getOptions();
    }

    /**
     * An arity of 0 matches Function0, since invoke takes no arguments.
     */
    RoomImageOptionsFactory() {
        super(0);
    }
}
