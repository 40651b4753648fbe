/* Stand-in for uCrop (com.yalantis.ucrop), not its code: the members the app calls, with a plain crop screen. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows the picture; "完成" cuts the centred part of the requested aspect ratio, scales it down to the maximum size and writes it as JPEG to the output URI. */
public class UCropActivity extends Activity {
    public static final int NONE = 0, SCALE = 1, ROTATE = 2, ALL = 3;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setPadding(32, 32, 32, 32);
        done.setBackgroundColor(getIntent().getIntExtra("com.yalantis.ucrop.ToolbarColor", 0xFFFFD83C));
        ImageView image = new ImageView(this);
        root.addView(done);
        root.addView(image, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            source = BitmapFactory.decodeStream(in);
            image.setImageBitmap(source);
        } catch (Exception e) {
            fail(e);
            return;
        }
        done.setOnClickListener(v -> crop());
    }

    private void crop() {
        Intent in = getIntent();
        float ratio = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0) / Math.max(in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 1), 1e-6f);
        int width = source.getWidth(), height = source.getHeight();
        // Unlike uCrop, where the user moves and zooms the crop frame, the stub always cuts the
        // largest centred region of the ratio; with no ratio (0) the whole picture is kept, e.g.
        // 4000×3000 at 1:1 gives a 3000×3000 cut starting at x 500.
        if (ratio > 0) {
            if (width > height * ratio) width = Math.round(height * ratio);
            else height = Math.round(width / ratio);
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int maxX = in.getIntExtra(UCrop.EXTRA_MAX_X, width), maxY = in.getIntExtra(UCrop.EXTRA_MAX_Y, height);
        float scale = Math.min(1f, Math.min(maxX / (float) width, maxY / (float) height));
        if (scale < 1f) cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
