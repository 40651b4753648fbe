/* Stand-in for Matisse (com.zhihu.matisse), not its code: the members the app calls, with a plain picker (MatisseActivity) that lists the images on the device and returns the chosen ones. */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/** Lists the images of the pictures and camera folders (public and the app's own); tick up to the maximum, then confirm. */
public class MatisseActivity extends Activity {
    private final ArrayList<String> chosen = new ArrayList<>();
    private TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        confirm = new TextView(this);
        confirm.setPadding(32, 32, 32, 32);
        confirm.setOnClickListener(v -> finishWithResult());
        list.addView(confirm);
        for (File file : images()) {
            LinearLayout row = new LinearLayout(this);
            row.setPadding(16, 8, 16, 8);
            ImageView thumb = new ImageView(this);
            row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
            // Thumbnails are a fixed 160 pixels here; the thumbnailScale setting is ignored.
            if (SelectionCreator.imageEngine != null) SelectionCreator.imageEngine.loadThumbnail(this, 160, null, thumb, Uri.fromFile(file));
            CheckBox box = new CheckBox(this);
            box.setText(file.getName());
            box.setOnCheckedChangeListener((b, checked) -> {
                if (!checked) chosen.remove(file.getPath());
                else if (chosen.size() < SelectionCreator.maxSelectable) chosen.add(file.getPath());
                else b.setChecked(false);
                updateConfirm();
            });
            row.addView(box);
            list.addView(row);
        }
        updateConfirm();
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void updateConfirm() {
        confirm.setText("确定(" + chosen.size() + "/" + SelectionCreator.maxSelectable + ")");
        confirm.setEnabled(!chosen.isEmpty());
    }

    private ArrayList<File> images() {
        ArrayList<File> out = new ArrayList<>();
        // Only the top level of these three folders is read, keeping files whose extension belongs
        // to a chosen type; Matisse itself queries MediaStore for the images across the whole
        // device.
        File[] dirs = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File f : files) if (f.isFile() && accepted(f.getName())) out.add(f);
        }
        return out;
    }

    private boolean accepted(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (MimeType type : SelectionCreator.mimeTypes) {
            for (String ext : type.extensions()) if (lower.endsWith("." + ext)) return true;
        }
        return false;
    }

    private void finishWithResult() {
        ArrayList<Uri> uris = new ArrayList<>();
        // These are file URIs built from paths, whereas Matisse returns MediaStore content URIs.
        for (String path : chosen) uris.add(Uri.fromFile(new File(path)));
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
