package media.picker;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * What MediaPicker.chooseMimeTypes starts: the picker and the media types it may offer.
 */
public final class SelectionBuilder {
    private final MediaPicker picker;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;

    SelectionBuilder(MediaPicker picker, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.picker = picker;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }
}
