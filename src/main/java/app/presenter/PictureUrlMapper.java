/*
 * A single shared one-argument function that maps each PictureInfo to its URL string wherever a
 * Kotlin Function1 is expected.
 */
package app.presenter;

import com.velnevia.mlgb.mvp.model.entity.PictureInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PictureUrlMapper extends Lambda<String> implements Function1<PictureInfo, String> {
    public static final PictureUrlMapper INSTANCE = new PictureUrlMapper();

    PictureUrlMapper() {
        super(1);
    }

    @Override
    public final String invoke(PictureInfo pictureInfo) {
        return pictureInfo.getUrl();
    }
}
