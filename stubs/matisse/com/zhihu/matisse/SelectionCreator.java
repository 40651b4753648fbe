/* Stand-in for Matisse (com.zhihu.matisse), not its code: the members the app calls, with a plain picker (MatisseActivity) that lists the images on the device and returns the chosen ones. */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/** The picker's settings; they last until the next choose(), as the picker reads them. */
public final class SelectionCreator {
    public static Set<MimeType> mimeTypes;
    public static int maxSelectable = 1;
    public static ImageEngine imageEngine;
    private final Matisse matisse;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        SelectionCreator.mimeTypes = mimeTypes;
        maxSelectable = 1;
        imageEngine = null;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    /** The stand-in has no camera: pictures come from the device's storage only. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
