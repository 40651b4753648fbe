package com.velnevia.mlgb.mvp.view.view.circlecamera;

import android.graphics.Bitmap;

/**
 * Gets the picture the camera took; null when none could be made.
 */
public interface PictureListener {
    void onPictureTaken(Bitmap bitmap);
}
