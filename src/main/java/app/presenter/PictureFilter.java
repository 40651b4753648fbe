/*
 * A single shared two-argument predicate over an index and a PictureInfo that decides by index
 * alone; it never reads the picture argument.
 */
package app.presenter;

import com.velnevia.mlgb.mvp.model.entity.PictureInfo;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PictureFilter extends Lambda<Boolean> implements Function2<Integer, PictureInfo, Boolean> {
    public static final PictureFilter INSTANCE = new PictureFilter();

    PictureFilter() {
        super(2);
    }

    // keeps every picture except the one at index 0
    public final boolean accept(int i, PictureInfo pictureInfo) {
        boolean result = i != 0;
        return result;
    }

    @Override
    public Boolean invoke(Integer integer, PictureInfo pictureInfo) {
        // Unboxes the Integer, so a null index throws a NullPointerException.
        boolean accepted = this.accept(integer, pictureInfo);
        return accepted;
    }
}
