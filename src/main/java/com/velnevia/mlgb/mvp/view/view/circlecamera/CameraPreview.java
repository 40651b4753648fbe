/*
 * Opens the front camera onto this surface and keeps the latest preview frame from the preview
 * callback. startPreview must be called first, because surface changes only restart a camera that
 * is already open. surfaceDestroyed stops the preview without freeing the camera; releaseCamera
 * frees it. takePicture decodes the camera's JPEG bytes, or else converts the stored frame, and
 * hands the bitmap or null to the listener.
 */
package com.velnevia.mlgb.mvp.view.view.circlecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The front camera's preview. takePicture hands the listener the camera's picture; a camera that
 * gives no picture data falls back to the last preview frame (NV21).
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private PictureListener listener;
    /**
     * Every preview frame overwrites this; it is read only when the picture comes with no data.
     */
    private byte[] lastFrame;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setCameraListener(PictureListener listener) {
        this.listener = listener;
    }

    private static int frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        // With no front camera, this falls back to camera 0, whichever way it faces.
        return 0;
    }

    /** Opens the front camera (once) and shows its preview. */
    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(frontCamera());
                // Only the on-screen preview turns by 90 degrees; frame data keeps the sensor's
                // orientation.
                camera.setDisplayOrientation(90);
            }
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.w("CameraPreview", "Camera could not be opened", e);
            // Any failure closes the camera, so a later takePicture reports null.
            releaseCamera();
        }
    }

    public void resumePreview() {
        if (camera != null) startPreview();
    }

    public void releaseCamera() {
        if (camera == null) return;
        // The callback is cleared first so that no frame arrives for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public Camera getCamera() {
        return camera;
    }

    public void takePicture() {
        if (camera == null) {
            if (listener != null) listener.onPictureTaken(null);
            return;
        }
        camera.takePicture(null, null, (data, c) -> {
            Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) bitmap = frameBitmap();
            if (listener != null) listener.onPictureTaken(bitmap);
        });
    }

    /** The last preview frame (NV21, the camera's default) as a bitmap. */
    private Bitmap frameBitmap() {
        if (lastFrame == null || camera == null) return null;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 holds w*h luma bytes followed by half as many chroma bytes, so a 640x480 frame
        // needs 460800 bytes.
        if (lastFrame.length < w * h * 3 / 2) return null;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = (lastFrame[y * w + x] & 0xff) - 16;
                // Each chroma row covers two pixel rows, and each V,U byte pair serves two pixels,
                // hence y/2 and the even x.
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (lastFrame[uv] & 0xff) - 128, u = (lastFrame[uv + 1] & 0xff) - 128;
                int yy = 1192 * Math.max(luma, 0);
                // The products are scaled by 1024, which the shift in clamp takes back out.
                int r = clamp(yy + 1634 * v), g = clamp(yy - 833 * v - 400 * u), b = clamp(yy + 2066 * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        // 262143 is 2^18 − 1, so the shift yields 0 to 255; 300000 becomes 255 and any negative
        // value becomes 0.
        return Math.max(0, Math.min(262143, value)) >> 10;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        lastFrame = data;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        resumePreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) camera.stopPreview();
    }
}
